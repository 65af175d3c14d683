package unnamed;

public interface ArcAttributes {

        int getAngle();

        int getStartAngle();

        void setAngle(int angle);

        void setStartAngle(int startAngle);

        /**
         * Changes both angles by deltas. The start-angle delta comes before the sweep delta.
         */
        void stepAngles(int dStartAngle, int dAngle);
    
}
