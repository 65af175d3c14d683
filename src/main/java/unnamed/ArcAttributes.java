package unnamed;

public interface ArcAttributes {

        int getAngle();

        int getStartAngle();

        void setAngle(int angle);

        void setStartAngle(int startAngle);

        /**
         * Changes both angles by deltas. The sweep delta comes before the start-angle delta.
         */
        void stepAngles(int dAngle, int dStartAngle);
    
}
