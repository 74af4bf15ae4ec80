/*
 * Exit confirmation dialog drawn over the 3D scene. The left soft key is labelled No and the right
 * one Yes, and update polls those keys each frame.
 */
import javax.microedition.lcdui.Graphics;

public class NFormExitConfirmation extends NForm {

    public NFormExitConfirmation(NCanvas parent, int grIndex, int startState) {

        super(parent, grIndex, startState);

    }

    public byte update() {

        processKey();

        return state;
    }

    public void paint(Graphics gr) {

        D.g3d.bind(gr);
        D.g3d.renderFigure(D.figure[0], 0, 0, D.layout, D.effectOffice);
        D.g3d.renderFigure(D.figure[1], 0, 0, D.layout, D.effectHumans);
        D.g3d.flush();
        D.g3d.release(gr);

        D.drawText(Texts.T_MENU_EXIT, D.W2, HEADER_Y, D.AA_CENTER);

        // The question is centred on the screen midpoint, below the header.
        D.drawText(Texts.T_DIALOG_EXIT, D.W2, D.H2, D.AA_CENTER);

        gr.setColor(0);
        gr.fillRect(0, BAR_Y, D.W, BAR_H);

        D.drawFrame(D.FRM_BACK, BORDER, FRAME_SOFT_Y);
        D.drawText(Texts.T_BUTTON_NO, ENTER_TEXT_X, SIGN_ENTER_Y, D.AA_TOPLEFT);

        // The enter frame and the Yes label sit on the right, beside the right soft key that ends
        // the app.
        D.drawFrame(D.FRM_ENTER, SIGN_BACK_X, FRAME_SOFT_Y);
        D.drawText(Texts.T_BUTTON_YES, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);
    }

    public void processKey() {

        // Left soft or fire returns to the main menu. The right soft key ends the app.
        if (keys[KEY_LSK] || keys[KEY_FIRE]) {

            keys[KEY_LSK] = false;
            keys[KEY_FIRE] = false;

            state = NCanvas.STATE_CLEAR;
            D.curScrollableMenu = 0;

            setNextForm(NCanvas.FORM_MAIN_MENU);
        }

        if (keys[KEY_RSK]) {

            keys[KEY_RSK] = false;

            try {
                // Yes calls destroyApp(true) directly. If it throws, the exception is only printed
                // and the form keeps its state.
                NMIDlet.instance.destroyApp(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
