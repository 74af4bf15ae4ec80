/*
 * Help screen. It draws the 3D scene, a header, a back label and five centred rows cut from one
 * text at -2 separators. The right soft key leaves to the main menu or to the scene, depending on
 * curScrollableMenu.
 */
import javax.microedition.lcdui.Graphics;

public class NFormHelp extends NForm {

    private int[] helpLinesY;

    public NFormHelp(NCanvas parent, int grIndex, int startState) {

        super(parent, grIndex, startState);

        helpLinesY = new int[5];

        // Centres five font heights between a point 1.5 lines below the header and the bar. With
        // font 12, HEADER_Y 8 and BAR_Y 192, the rows start at 26 + (166-60)/2 = 79.
        int top = HEADER_Y + D._FontH[0]
                + (D._FontH[0] >> 1);
        int totalHeight = BAR_Y - top;
        int textAboutHeight = D._FontH[0] * 5;
        top += (totalHeight - textAboutHeight) >> 1;

        helpLinesY[0] = top;
        for (int i = 1; i < helpLinesY.length; i++) {
            helpLinesY[i] = top + D._FontH[0] * i;
        }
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

        D.drawText(Texts.T_MENU_HELP, D.W2, HEADER_Y, D.AA_CENTER);

        // The bar and back label are drawn before the text rows, so any row that reaches the bar
        // is painted over it.
        gr.setColor(0);
        gr.fillRect(0, BAR_Y, D.W, BAR_H);

        D.drawFrame(D.FRM_BACK, SIGN_BACK_X, FRAME_SOFT_Y);
        D.drawText(Texts.T_BUTTON_BACK, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);

        int line = 0;
        byte[] txt = D.textByIndex(Texts.T_DIALOG_HELP);

        // Each line runs up to the next -2 separator
        for (int i = 0; i < helpLinesY.length; i++) {

            int lineNew = line;
            for (int j = line; j < txt.length; j++) {
                lineNew = j;
                if (txt[j] == -2)
                    break;
            }
            D.drawText(D.FNT_MAIN, txt, line, lineNew, D.W2, helpLinesY[i], D.AA_CENTER);
            // Skips the separator so the next row begins on the following byte.
            line = lineNew + 1;
        }

    }

    public void processKey() {

        if (keys[KEY_RSK]) {
            keys[KEY_RSK] = false;
            state = NCanvas.STATE_CLEAR;

            // Goes back to the main menu when entered from it (scrollable menu 0), otherwise to the
            // scene.
            if (D.curScrollableMenu == 0) {

                D.curScrollableMenu = 0;
                setNextForm(NCanvas.FORM_MAIN_MENU);
            } else {
                setNextForm(NCanvas.FORM_MAIN_SCENE);
            }
        }

    }
}
