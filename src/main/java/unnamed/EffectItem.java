/*
 * A playable graphic object whose only own state is an int effect type. The type is either read
 * from the data string after GraphicObject's parsing or passed in directly. Playing it sets that
 * type as the RenderModes render mode, has SceneRenderer draw the background or black, and then
 * sets the back buffer composite back to source-over. It draws nothing itself.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class EffectItem extends GraphicObject implements Playable
{

        public int effectType;

        /**
         *
         * @param pData
         */
        public EffectItem(String pData)
        {
                super(pData);

                // Reads the next token of the data string, if there is one; a non-numeric token is
                // printed and leaves effectType at 0.
                if(stk.hasMoreTokens())
                {
                        try
                        {
                                effectType = Integer.parseInt(stk.nextToken());
                        }
                        catch(NumberFormatException e)
                        {
                                e.printStackTrace();
                        }
                }

        }


        /**
         *
         * @param effectType
         */
        public EffectItem(int effectType)
        {
                this.effectType = effectType;
        }


        public int getObjectEditletsFlags()
        {
                // Returns the same fixed flag value for every instance.
                return  2048;
        }

        //==================================== playable methods

        public String getPlayParam()
        {
                return String.valueOf(effectType);
        }

        public void setPlayParam(String playParam)
        {
                // Unlike the string constructor, a non-numeric parameter here throws
                // NumberFormatException to the caller.
                effectType = Integer.parseInt(playParam);
        }

        public String getObjectTypeName()
        {
                return "EFFECT";
        }

        //==================================== =============== overrides from GraphicObject

        public Rectangle render(Graphics2D g2d)
        {
                // Nothing is drawn; the existing drawRect is returned unchanged.
                return drawRect;
        }

        public int getEffectType()
        {
                return effectType;
        }

        public void setEffectType(int effectType)
        {
                this.effectType = effectType;
        }

        public void play()
        {
                RenderModes.setRenderMode(effectType);
                SceneRenderer.getInstance().drawBackgroundOrBlack();
                // The composite is set after the background is drawn, so later drawing on the back
                // buffer blends with source-over.
                BluRayApp.backBufferGraphics.setComposite(RenderModes.getSrcOverComposite());
        }

        public String toString()
        {
                return super.toString();
        }


        public String getObjectDisplayName()
        {
                return "special effects";
        }


        public String getHelpMessage() {
                return "Create effects for the images and background video";
        }

        public Rectangle renderBase(Graphics2D g2d)
        {
                return null;
        }
}
