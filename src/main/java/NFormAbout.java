/*
 * About screen. It draws the 3D scene, a header and eight centred text rows cut from one text at
 * -2 separators, and it returns to the main menu on the right soft key.
 */
import javax.microedition.lcdui.Graphics;

public class NFormAbout extends NForm {

    private int[] aboutLinesY;

    public NFormAbout(NCanvas parent, int grIndex, int startState) {

        super(parent, grIndex, startState);

        aboutLinesY = new int[8];

        // Centres a block of nine font heights between a point 1.5 lines below the header and the
        // bar. Example with font 12, HEADER_Y 8 and BAR_Y 192: top is 26, the free space is 166
        // and the block is 108, so the rows start at 55 and step by 12.
        int top = HEADER_Y + D._FontH[0]
                + (D._FontH[0] >> 1);
        int totalHeight = BAR_Y - top;
        int textAboutHeight = D._FontH[0] * 9;
        top += (totalHeight - textAboutHeight) >> 1;

        aboutLinesY[0] = top;
        for (int i = 1; i < aboutLinesY.length; i++) {
            aboutLinesY[i] = top + D._FontH[0] * i;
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

        D.drawText(Texts.T_MENU_ABOUT, D.W2, HEADER_Y, D.AA_CENTER);

        int line = 0;
        byte[] txt = D.textByIndex(Texts.T_DIALOG_ABOUT);

        // Each line runs up to the next -2 separator
        for (int i = 0; i < aboutLinesY.length; i++) {

            int lineNew = line;
            // If no separator follows, lineNew stops at the last byte.
            for (int j = line; j < txt.length; j++) {
                lineNew = j;
                if (txt[j] == -2)
                    break;
            }
            D.drawText(D.FNT_MAIN, txt, line, lineNew, D.W2, aboutLinesY[i], D.AA_CENTER);
            // The next row starts on the byte after the separator.
            line = lineNew + 1;
        }

        gr.setColor(0);
        gr.fillRect(0, BAR_Y, D.W, BAR_H);

        D.drawFrame(D.FRM_BACK, SIGN_BACK_X, FRAME_SOFT_Y);
        D.drawText(Texts.T_MENU_BACK, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);
    }

    /**
     * The right soft key returns to the main menu and resets the scrollable menu to 0.
     */
    public void processKey() {

        if (keys[KEY_RSK]) {
            keys[KEY_RSK] = false;
            state = NCanvas.STATE_CLEAR;
            D.curScrollableMenu = 0;
            setNextForm(NCanvas.FORM_MAIN_MENU);
        }

    }

}
