/*
 * Main menu built on the scrolling menu. It starts music if needed and turns on drawing of the
 * people figure. On select or fire it stores the highlighted index and opens the form for that
 * item.
 */
import javax.microedition.lcdui.Graphics;

public class NFormMainMenu extends NFormMenuScroll {

    public NFormMainMenu(NCanvas parent, int grIndex, int startState,
                         int[] aMenuItems, byte aCurActiveItem) {

        super(parent, grIndex, startState, aMenuItems, aCurActiveItem);

        if (D.bSoundOn && !Snd.isPlaying) {

            Snd.sndPlay();
        }

        D.renderPeople = true;

    }

    public byte update() {

        processKey();
        processSoftsAndFire();

        return state;
    }

    public void paint(Graphics gr) {

        paintAttributes(gr);

        D.drawFrame(D.FRM_LOGO, LOGO_X, 3);

        gr.setColor(0);
        gr.fillRect(0, BAR_Y, D.W, BAR_H);

        D.drawFrame(D.FRM_ENTER, BORDER, FRAME_SOFT_Y);
        D.drawText(Texts.T_BUTTON_SELECT, ENTER_TEXT_X, SIGN_ENTER_Y, D.AA_TOPLEFT);
    }

    private void processSoftsAndFire() {

        // Items 0 to 6 lead to start, settings, help, the web link, about, exit confirmation and
        // language. Any other index only stores the index and sets state to STATE_CLEAR.
        if (keys[KEY_LSK] || keys[KEY_FIRE]) {

            keys[KEY_LSK] = false;
            keys[KEY_FIRE] = false;

            state = NCanvas.STATE_CLEAR;
            D.curItemAtMenu[D.curScrollableMenu] = curMenuItem;

            switch (curMenuItem) {
                case 0:
                    // Sets curScrollableMenu to 1; curItemAtMenu[1] is the slot NFormArena reads
                    // as its camera position.
                    D.curScrollableMenu = 1;
                    setNextForm(NCanvas.FORM_START);
                    break;

                case 1:
                    setNextForm(NCanvas.FORM_SETTINGS);
                    break;

                case 2:
                    setNextForm(NCanvas.FORM_HELP);
                    break;

                case 3:
                    try {
                        // Opens D.url, then ends the app. An exception from either call is printed
                        // and does not stop the other call.
                        NMIDlet.instance.platformRequest(D.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        NMIDlet.instance.destroyApp(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    setNextForm(NCanvas.FORM_ABOUT);
                    break;

                case 5:
                    setNextForm(NCanvas.FORM_EXIT_CONFIRMATION);
                    break;

                case 6:
                    D.curScrollableMenu = 2;
                    setNextForm(NCanvas.FORM_LANG);
                    break;
            }

        }

    }

}
