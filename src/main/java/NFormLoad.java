/*
 * Startup screen. loading() shows the first logo, records the screen size and starts run() on a
 * new thread, which loads texts, fonts, the figures, textures, action tables and 3D settings, then
 * the saved settings. paint and run() share tempAnimEndTime and isZastavkaLoaded: each image stays
 * up for at least LOGO_DELAY, logo1 replaces the first logo once through loadZastavka, and
 * zastavka is shown last. The enter phase gets a finite end only when run() sets animEndTime;
 * clear() then swaps in the elements image and points to the main menu.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Texture;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NFormLoad extends NForm implements Runnable {

    private final short LOGO_DELAY = 3000;
    private long tempAnimEndTime;
    private boolean isZastavkaLoaded;
    private boolean isLoading;

    public NFormLoad(NCanvas parent, int grIndex, int startState) {
        super(parent, grIndex, startState);
    }

    public byte loading() {

        try {
            D.imgLogo = Image.createImage("/logo.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        canRender = true;

        // animEndTime stays at Long.MAX_VALUE until run() finishes, so there is no end time while
        // loading runs.
        animEndTime = Long.MAX_VALUE;
        tempAnimEndTime = System.currentTimeMillis() + LOGO_DELAY;

        // W, H, W2 and H2 are set before the thread starts because run() uses W2 and H2 as the
        // layout centre.
        D.W = parent.getWidth();
        D.H = parent.getHeight();

        D.W2 = D.W >> 1;
        D.H2 = D.H >> 1;

        new Thread(this).start();

        isLoading = true;
        return NCanvas.STATE_ANIM_ENTER;
    }

    public void paint(Graphics gr) {

        if (canRender) {

            gr.drawImage(D.imgLogo, 0, 0, 0);

            // If the delay runs out while painting, paint switches to logo1 and restarts the
            // delay; run() skips that step once it is done.
            if (System.currentTimeMillis() >= tempAnimEndTime) {

                if (!isZastavkaLoaded) {
                    loadZastavka();
                    tempAnimEndTime = System.currentTimeMillis() + LOGO_DELAY;
                    return;
                }

                if (isLoading) {
                    gr.setColor(-1);
                    gr.drawString("Loading..", parent.getWidth() >> 1, parent
                            .getHeight()
                            - 20, Graphics.HCENTER | Graphics.BOTTOM);
                }

            }

        }
    }

    public byte update() {

        return NCanvas.STATE_CLEAR;
    }

    public void clear() {

        try {
            D.imgLogo = Image.createImage("/elements.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        canRender = false;

        setNextForm(NCanvas.FORM_MAIN_MENU);
    }

    public void run() {

        try {

            D.loadTextAndFonts();

            D.g3d = new Graphics3D();

            // raz
            D.figure[0] = new Figure("/office.mbac");
            // dva
            D.figure[1] = new Figure("/pers2.mbac");

            D.texture[0] = new Texture("/tex00.bmp", true);
            D.texture[1] = new Texture("/tex01.bmp", true);
            D.texture[2] = new Texture("/tex02.bmp", true);

            D.animation[0] = new ActionTable("/office.mtra");
            D.animation[1] = new ActionTable("/pers2.mtra");

            D.figure[1].setTexture(D.texture[0]);

            D.figure[0].setTexture(new Texture[] { D.texture[1],
                    D.texture[2] });

            D.layout = new FigureLayout();
            D.layout.setPerspective(1,
                    Short.MAX_VALUE, 512);
            D.layout.setCenter(D.W2, D.H2);

            D.effectOffice = new Effect3D();
            D.effectOffice.setSemiTransparentEnabled(true);
            D.effectHumans = new Effect3D();
            Light shadowedLight = new Light();
            shadowedLight.setAmbIntensity(2660);
            shadowedLight.setDirIntensity(0);
            D.effectHumans.setLight(shadowedLight);

            D.affine = new AffineTrans();
            D.layout.setAffineTrans(D.affine);

            D.rotAround = D.rotAroundSet[0];
            D.rotVertical = D.rotVerticalSet[0];
            D.scaleCam = 300;
            // scaleCam 300 lies inside the 200..400 zoom range that the arena form allows.
            D.setView();

            // Same posture formula as NFormArena.humanAnimate, using the first range bound of
            // position 0.
            D.figure[1].setPosture(D.animation[1], 0,
                    (D.humanPositions[0][0] / 100) * 3 * 65535);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Settings load outside the try, so they are loaded even when a 3D resource fails.
        D.loadSettings();

        isLoading = false;

        // Busy-waits with yield until the current image has been shown for its full delay.
        while (System.currentTimeMillis() < tempAnimEndTime) {
            Thread.yield();
        }

        if (!isZastavkaLoaded) {

            loadZastavka();

            tempAnimEndTime = System.currentTimeMillis() + LOGO_DELAY;

            while (System.currentTimeMillis() < tempAnimEndTime) {
                Thread.yield();
            }

        }

        try {
            D.imgLogo = Image.createImage("/zastavka.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tempAnimEndTime = System.currentTimeMillis() + LOGO_DELAY;
        while (System.currentTimeMillis() < tempAnimEndTime) {
            Thread.yield();
        }

        animEndTime = tempAnimEndTime;
    }

    private void loadZastavka() {

        if (isZastavkaLoaded)
            return;

        try {
            // The flag is set before the image loads, so a failed load is not retried.
            isZastavkaLoaded = true;
            D.imgLogo = Image.createImage("/logo1.png");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
