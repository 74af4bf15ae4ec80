/*
 * Free-view scene screen. While canRender is set, each update reads the held keys to turn, tilt
 * and zoom the camera, then sets the person figure's posture from a timer. paint draws both
 * figures with Help and Back labels. The camera position comes from curItemAtMenu[1] and selects
 * the rotation limits and posture range. The left soft key opens help and the right one opens the
 * poses form.
 */
import javax.microedition.lcdui.Graphics;

public class NFormArena extends NForm {

    private int curCameraPos;
    private int curHumanPos;
    private final short MOVE_HUMAN_SPEED = 500;
    /**
     * Time at which the forward half of the posture swing ends. It is 0 at first, so the first
     * humanAnimate call starts a new cycle.
     */
    private long curHumanInterpTime;

    /**
     * Net rotation made on this screen, checked against the position's borders. It starts at 0 for
     * each new form.
     */
    private int rotCounter;

    public NFormArena(NCanvas parent, int grIndex, int startState) {

        super(parent, grIndex, startState);

        curCameraPos = D.curItemAtMenu[1];
        curHumanPos = D.curPoses[curCameraPos];
    }

    public byte update() {

        if (canRender) {

            processKey();

            humanAnimate();
        }

        return state;
    }

    public void paint(Graphics gr) {

        if (canRender) {

            gr.setColor(0x808080);
            gr.fillRect(0, 0, D.W, D.H);

            D.g3d.bind(gr);
            D.g3d.renderFigure(D.figure[0], 0, 0, D.layout, D.effectOffice);
            D.g3d.renderFigure(D.figure[1], 0, 0, D.layout, D.effectHumans);
            D.g3d.flush();
            D.g3d.release(gr);

            gr.setColor(0);
            gr.fillRect(0, BAR_Y, D.W, BAR_H);
            D.drawFrame(D.FRM_HELP, BORDER, FRAME_SOFT_Y);
            D.drawText(Texts.T_MENU_HELP, ENTER_TEXT_X, SIGN_ENTER_Y, D.AA_TOPLEFT);

            D.drawFrame(D.FRM_BACK, SIGN_BACK_X, FRAME_SOFT_Y);
            D.drawText(Texts.T_MENU_BACK, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);
        }

    }

    // Moves the human back and forth between the two frames of its position
    private void humanAnimate() {

        int curHumanAnim = 0;
        // delta runs from 0 to 500 during the forward half and from 500 to 1000 during the
        // backward half. Example with range 200..600 and delta 250: 200 + 400*250/500 = 400.
        int delta = (int) ((System.currentTimeMillis() + MOVE_HUMAN_SPEED) - curHumanInterpTime);

        int animDuration = 0;
        animDuration = D.humanPositions[curCameraPos][curHumanPos * 2 + 1]
                - D.humanPositions[curCameraPos][curHumanPos * 2];

        if (System.currentTimeMillis() < curHumanInterpTime) {

            curHumanAnim = D.humanPositions[curCameraPos][curHumanPos * 2]
                    + animDuration * delta / MOVE_HUMAN_SPEED;

        } else {

            if (System.currentTimeMillis() < curHumanInterpTime
                    + MOVE_HUMAN_SPEED) {

                curHumanAnim = D.humanPositions[curCameraPos][curHumanPos * 2 + 1]
                        - animDuration * (delta - MOVE_HUMAN_SPEED)
                        / MOVE_HUMAN_SPEED;

            } else {

                curHumanInterpTime = System.currentTimeMillis()
                        + MOVE_HUMAN_SPEED;

                curHumanAnim = D.humanPositions[curCameraPos][curHumanPos * 2];
            }

        }

        // Integer division drops the last two digits before scaling, so values 400 to 499 all give
        // 4*3*65535.
        D.figure[1].setPosture(D.animation[1], 0, (curHumanAnim / 100) * 3
                * 65535);

    }

    private void processKey() {

        if (keys[KEY_LSK]) {

            keys[KEY_LSK] = false;

            state = NCanvas.STATE_CLEAR;
            setNextForm(NCanvas.FORM_HELP);
        }

        if (keys[KEY_RSK]) {

            keys[KEY_RSK] = false;

            state = NCanvas.STATE_CLEAR;
            setNextForm(NCanvas.FORM_POSES);
        }

        // Direction keys are not cleared, so holding one repeats the step on every update. A
        // border of -1000 removes the limit.
        if (keys[KEY_LEFT]) {

            if (D.borderLeft[curCameraPos] == -1000
                    || rotCounter < D.borderLeft[curCameraPos]) {

                rotCounter += D.STEP_ROUND;
                D.rotAround += D.STEP_ROUND;
                // Keeps rotAround in 0..359; with a step of 10, 355 becomes 5.
                D.rotAround %= 360;
                D.setView();
            }
        }

        if (keys[KEY_RIGHT]) {

            if (D.borderRight[curCameraPos] == -1000
                    || rotCounter > D.borderRight[curCameraPos]) {
                rotCounter -= D.STEP_ROUND;
                D.rotAround -= D.STEP_ROUND;
                if (D.rotAround < 0) {
                    D.rotAround += 360;
                }

                D.setView();
            }
        }

        if (keys[KEY_UP]) {

            // The check comes before the step, so the tilt can end up to one step past 20 or 70.
            if (D.rotVertical > 20) {

                D.rotVertical -= D.STEP_VERT;

                D.setView();
            }
        }

        if (keys[KEY_DOWN]) {

            if (D.rotVertical < 70) {

                D.rotVertical += D.STEP_VERT;

                D.setView();
            }
        }

        if (keys[KEY_9]) {

            // Zoom moves in steps of 20 between 200 and 400. Key 9 lowers scaleCam and key 7
            // raises it.
            if (D.scaleCam > 200) {

                D.scaleCam -= 20;

                D.setView();
            }
        }

        if (keys[KEY_7]) {

            if (D.scaleCam < 400) {

                D.scaleCam += 20;

                D.setView();
            }
        }
    }

}
