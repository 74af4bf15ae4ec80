/*
 * Base for every screen. It holds the key flags, the state byte that update returns, and the
 * target form for the next switch. It also computes the soft-key bar positions once, from the
 * screen size and the frame and font heights. keyPressed and keyReleased feed setKeys, which turns
 * device key codes into flags that subclasses poll in update. A subclass leaves its screen by
 * setting state to STATE_CLEAR and calling setNextForm. The default phase hooks return
 * STATE_ANIM_ENTER, STATE_UPDATE and STATE_CLEAR in turn.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class NForm {

    public NCanvas parent;

    /**
     * Pressed flags indexed by the KEY_ constants 0 to 14. A flag stays true until its key is
     * released or a form clears it to use up a single press.
     */
    public boolean keys[];
    public final byte KEY_LSK = 0, KEY_RSK = 1, KEY_UP = 2, KEY_DOWN = 3,
            KEY_LEFT = 4, KEY_RIGHT = 5, KEY_FIRE = 6, KEY_1 = 7, KEY_2 = 8,
            KEY_3 = 9, KEY_4 = 10, KEY_5 = 11, KEY_6 = 12, KEY_7 = 13,
            KEY_9 = 14;

    public long animEndTime;
    public byte state;
    public byte nextForm;

    public byte graphicsSetIndex;
    public boolean canRender;

    public final int BORDER = 2;
    public final int SIGN_BACK_X;
    public final int SIGN_ENTER_Y;
    public final int FRAME_SOFT_Y;
    public final int ENTER_TEXT_X;
    public final int BAR_Y;
    public int BAR_H;
    public final int HEADER_Y;

    public NForm(NCanvas argParent, int argGraphicsSet, int startState) {

        super();
        parent = argParent;
        state = (byte) startState;
        graphicsSetIndex = (byte) argGraphicsSet;

        keys = new boolean[15];

        SIGN_BACK_X = D.W - D.getFrameWidth(D.FRM_BACK) - BORDER;
        SIGN_ENTER_Y = D.H
                - Math.max(D.getFrameHeight(D.FRM_ENTER), D._FontH[0]) - BORDER;
        ENTER_TEXT_X = 2 * BORDER + D.getFrameWidth(D.FRM_ENTER);
        BAR_Y = SIGN_ENTER_Y - BORDER;
        // BAR_H is first the height below SIGN_ENTER_Y, so FRAME_SOFT_Y centres the frame there;
        // BORDER is added afterwards because the bar starts BORDER above SIGN_ENTER_Y. Example
        // with height 208, font 12, frame 10: SIGN_ENTER_Y 194, BAR_Y 192, BAR_H 14, FRAME_SOFT_Y
        // 196, then BAR_H 16 reaches the bottom.
        BAR_H = D.H - SIGN_ENTER_Y;
        FRAME_SOFT_Y = SIGN_ENTER_Y + ((BAR_H - D.getFrameHeight(D.FRM_ENTER)) >> 1);
        BAR_H += BORDER;
        HEADER_Y = BORDER + (D._FontH[0] >> 1);
    }

    public byte loading() {

        canRender = true;

        return NCanvas.STATE_ANIM_ENTER;
    }

    public void animationEnter() {

    }

    /**
     * Returns STATE_UPDATE by default. Subclasses override these phase hooks.
     */
    public byte endAnimationEnter() {

        return NCanvas.STATE_UPDATE;
    }

    public abstract byte update();

    public void animationExit() {
    }

    public byte endAnimationExit() {

        return NCanvas.STATE_CLEAR;
    }

    public void clear() {
    }

    public void setNextForm(byte argNextForm) {

        nextForm = argNextForm;
    }

    public byte getNextForm() {

        return nextForm;
    }

    public abstract void paint(Graphics gr);

    public void keyPressed(int key) {

        setKeys(key, true);
    }

    public void keyReleased(int key) {

        setKeys(key, false);
    }

    // Maps soft keys, arrow keys and number keys onto the key flags
    private void setKeys(int key, boolean flag) {

        switch (key) {

            case Canvas.KEY_NUM1:
                keys[KEY_1] = flag;
                break;

            case Canvas.KEY_NUM3:
                keys[KEY_3] = flag;
                break;

            case Canvas.KEY_NUM7:
                keys[KEY_7] = flag;
                break;

            case Canvas.KEY_NUM9:
                keys[KEY_9] = flag;
                break;

            // -7 and -6 set the right and left soft flags. -5 to -1 share fire, right, left, down
            // and up with keys 5, 6, 4, 8 and 2. Any other code changes nothing.
            case -7:
                keys[KEY_RSK] = flag;
                break;
            case -6:
                keys[KEY_LSK] = flag;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                keys[KEY_FIRE] = flag;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                keys[KEY_RIGHT] = flag;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                keys[KEY_LEFT] = flag;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                keys[KEY_DOWN] = flag;
                break;
            case -1:
            case Canvas.KEY_NUM2:
                keys[KEY_UP] = flag;
                break;
        }
    }

}
