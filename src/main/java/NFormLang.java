/*
 * Language picker built on the scrolling menu. Each update runs the inherited arrow handling, then
 * the select handling, which stores the chosen index as curLang, saves the settings and returns to
 * the main menu. paintAttributes draws the scene, the arrow strip and the item label, and slides
 * the labels while an item change animates.
 */
import javax.microedition.lcdui.Graphics;

public class NFormLang extends NFormMenuScroll {
    public NFormLang(NCanvas parent, int grIndex, int startState,
                     int[] aMenuItems, byte aCurActiveItem) {
        super(parent, grIndex, startState, aMenuItems, aCurActiveItem);

        // Starts music only when sound is on and nothing is playing, so opening the form again
        // does not restart it.
        if (D.bSoundOn && !Snd.isPlaying) {
            Snd.sndPlay();
        }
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
        if (keys[KEY_LSK] || keys[KEY_FIRE]) {

            keys[KEY_LSK] = false;
            keys[KEY_FIRE] = false;

            state = NCanvas.STATE_CLEAR;
            // curScrollableMenu is 2 here, set by the main menu before this form opens, and it is
            // reset to 0 on leaving.
            D.curItemAtMenu[D.curScrollableMenu] = curMenuItem;

            D.curLang = curMenuItem;
            D.saveSettings();
            D.curScrollableMenu = 0;
            setNextForm(NCanvas.FORM_MAIN_MENU);
        }
    }

    public void paintAttributes(Graphics gr) {

        if (canRender) {

            D.g3d.bind(gr);
            D.g3d.renderFigure(D.figure[0], 0, 0, D.layout, D.effectOffice);
            if (D.renderPeople)
                D.g3d.renderFigure(D.figure[1], 0, 0, D.layout,
                        D.effectHumans);
            D.g3d.flush();
            D.g3d.release(gr);

            gr.setColor(0);
            gr.setClip(0, 0, D.W, D.H);
            gr.fillRect(ARROW_LEFT_X + 12, ARROW_Y + 3, ARROW_RIGHT_X
                    - ARROW_LEFT_X - 4, 16);

            D.drawFrame(D.FRM_ARR_LEFT, ARROW_LEFT_X, ARROW_Y);
            D.drawFrame(D.FRM_ARR_RIGHT, ARROW_RIGHT_X, ARROW_Y);

            // Slide the new item in and the previous one out
            if (System.currentTimeMillis() < startAnimTime + ITEM_ANIM_TIME) {

                D.servClip = true;

                // shift falls from W2 to 0 over ITEM_ANIM_TIME. With W2 at 88 and half the time
                // left, shift is 44, which puts the new label at 88+44*dir and the old one at
                // 88-44*dir.
                shift = (int) ((startAnimTime + ITEM_ANIM_TIME - System
                        .currentTimeMillis()) * D.W2 / ITEM_ANIM_TIME);

                D.drawText(MENU_ITEMS[curMenuItem], D.W2 + shift
                        * animDirection, ITEM_Y, D.AA_CENTER, curMenuItem);

                D.drawText(MENU_ITEMS[prevMenuItem], D.W2 + (shift - D.W2)
                        * animDirection, ITEM_Y, D.AA_CENTER, prevMenuItem);

                D.servClip = false;

            } else {
                D.drawText(MENU_ITEMS[curMenuItem], D.W2, ITEM_Y,
                        D.AA_CENTER, curMenuItem);
            }
        }
    }

}
