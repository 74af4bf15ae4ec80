/*
 * Holds the program's shared static state: screen size, 3D scene objects, camera angles, menu
 * tables, loaded texts and a bitmap font, along with the helpers that draw from them.
 * loadTextAndFonts must run before any text call. It fills per-language index tables and a byte
 * pool, and each text is the byte range between two adjacent indexes. Drawing helpers paint each
 * glyph or frame by clipping a sprite sheet onto NCanvas.grActive and then restore a full-screen
 * clip. Settings go to a single record store as a boolean followed by an int, and the save and
 * load methods must keep that order.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class D {
	public static final byte

	// vendors
	OTHER = 0,
			NOK6111 = 1,
			SERK300 = 2,

	PORT = 0,

	ADD_HINT						= 0;

	public static int W, H, W2, H2;
	/**
	 * This runs in the static initializer, so NMIDlet.instance must already be set when D is first
	 * touched.
	 */
	public static String url = NMIDlet.instance.getAppProperty("SiteURL");

	public static Graphics3D g3d;
	public static Figure[] figure = new Figure[2];
	public static Texture[] texture = new Texture[ 3 ];
	public static ActionTable[] animation = new ActionTable[ 2 ];
	public static FigureLayout layout;
	public static Effect3D effectOffice;
	public static Effect3D effectHumans;
	public static AffineTrans affine;
	/**
	 * Scratch buffer shared by drawNumber. It holds up to ten digit glyphs and is overwritten on
	 * each call.
	 */
	private static final byte[] numberBuf = new byte[10];


	public static Image imgLogo;
	public static Image imgLogoSmall;

	private static short[][] _TextIndexes;
	private static byte[][] _Texts;

	/**
	 * Indexed by the low two bits of an anchor. Shift 31 gives 0 for any non-negative size, shift
	 * 1 gives half the size, and shift 0 gives the full size.
	 */
	private final static byte[] __anchorShift = { 31, 1, 0 };
	/**
	 * Signed text bytes at or below this value are mapped to 0..255 glyph ids. Bytes from -12 to
	 * -1 stay negative and are drawn as a space.
	 */
	private final static byte CHAR_LAST = (byte) -13;

	// Define fonts
	private final static byte FNT_COUNT = 1;
	public final static byte FNT_MAIN = 0;

	private static final int[][] _FontX = new int[ FNT_COUNT ][];
	private static final int[][] _FontY = new int[ FNT_COUNT ][];
	private static final byte[][] _FontW = new byte[ FNT_COUNT ][];
	public static final byte[] _FontH = new byte[ FNT_COUNT ];
	private static final byte[] _FontSpace = new byte[ FNT_COUNT ];
	private static final byte[] _FontInterChar = new byte[ FNT_COUNT ];
	private static final Image[] fontImage = new Image[ FNT_COUNT ];


	/**
	 * Bits 0-1 give the horizontal mode (0 left, 1 center, 2 right) and bits 2-3 the vertical
	 * mode, so AA_BOTTOMRIGHT = 2 | (2 << 2) = 10.
	 */
	public final static byte AA_TOPLEFT = 0, AA_LEFT = 4, AA_BOTTOMLEFT = 8, AA_TOP = 1, AA_CENTER = 5, AA_BOTTOM = 9, AA_TOPRIGHT = 2, AA_RIGHT = 6, AA_BOTTOMRIGHT = 10;

	public static boolean servClip;
	public static int SERV_CLIP_X, SERV_CLIP_Y, SERV_CLIP_W, SERV_CLIP_H;

	public static float translation[] = new float[3];
	public static float scale[] = new float[3];
	public static float orient[] = new float[4];
	public static float newVec[] = new float[3];
	public static float[] yVec = new float[] {0f, 1f, 0f};
	public static float[] trVec = new float[16];
	public static float[] tempVec = new float[3];

	public static int[] curPoses = new int[] {0, 0, 0, 0, 0, 0, 0};
	
	public static int[][] humanPositions = new int[][] {
			new int[] {7000, 7500, 8000, 8500, 9000, 9500, 10000, 10500, 11000, 11500,},
			new int[] {12000, 12500, 13000, 13500, 14000, 14500, 15000, 15500},
			new int[] {16000, 16500, 17000, 17500},
			new int[] {20000, 20500, 21000, 21500, 22000, 22500, 23000, 23500},
			new int[] {24000, 24500, 27000, 27500, 28000, 28500},
			new int[] {30000, 30500, 31000, 31500, 32000, 32500, 33000, 33500},
			new int[] {7000, 7500, 8000, 8500, 9000, 9500, 10000, 10500, 11000, 11500},
	};

	public static int[] cameraPositions = new int[] {0, 1000, 2000, 3000, 4000, 5000, 6000};
	public static int[] rotAroundSet = new int[] {282, 282, 360, 282, 167, 63, -78};
	public static int[] rotVerticalSet = new int[] {56, 53, 68, 56, 65, 65, 56};

	public static int[] borderScale = new int[] {360, 53, 68, 56, 65, 65, 56};
	public static int[] borderLeft = new int[] {-1000, -1000, -1000, -1000, -1000, -1000, -1000};
	public static int[] borderRight = new int[] {-1000, -1000, -1000, -1000, -1000, -1000, -1000};

	public static int[][] poseNames = new int[][] {
			new int[] {32, 32, 32, 32, 32},
			new int[] {32, 32, 32, 32},
			new int[] {32, 32},
			new int[] {32, 32, 32, 32},
			new int[] {32, 32, 32},
			new int[] {32, 32, 32, 32},
	};



	// LANGS

	private static final int ENGLISH_FONT_NUMBER_SHIFT = 26;
	private static final int RUSSIAN_FONT_NUMBER_SHIFT = 33;

	/**
	 * Each row is {x, y, width, height} of a sub-image in imgLogo, indexed by the FRM_ constants.
	 */
	private static final int[][] frameData =
	{
			{ 0, 0, 176, 52 },
			{ 16, 34, 8, 8 },
			{ 0, 52, 18, 19 },
			{ 18, 52, 18, 19},
			{ 26, 35, 8, 8 },
			{ 37, 34, 8, 8 }
	};

	public static final byte FRM_LOGO = 0,
			FRM_ENTER = 1,
			FRM_ARR_LEFT = 2,
			FRM_ARR_RIGHT = 3,
			FRM_BACK = 4,
			FRM_HELP = 5;

	/**
	 * One row per scrollable menu. curItemAtMenu keeps the selected position for the same row
	 * index, and curScrollableMenu picks the row.
	 */
	public static final int[][] SCROLL_MENUS =
	{
			{ 1, 9, 3, 5, 4, 6, 10 },
			{ 26, 27, 28, 29, 30, 31 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
	};

	public static byte[] curItemAtMenu = { 0, 0, 0 };
	public static int curScrollableMenu;

	public static AffineTrans trSupport = new AffineTrans();

	public static final int STEP_ROUND = 3;
	public static int rotAround;
	public static final int STEP_VERT = 3;
	public static int rotVertical;
	public static final int BASE_SCALE = 400;
	public static int scaleCam = 300;

	public static boolean renderPeople = true;

	public static byte[] LANGS_TXT;
	private static final String FILE_SETTINGS = "KAMA_OFFICE";

	public static boolean bSoundOn;

	/********************************************************************/
	/*                                                                  */
	/*							 METHODS								*/
	/*                                                                  */
	/********************************************************************/


	public static final boolean fileExist(String fName) {
		// Opens the resource and reads one byte. A missing resource makes the read throw, which
		// yields false and prints a trace.
		boolean res = true;
		try {
			DataInputStream dis = new DataInputStream(NMIDlet.instance.getClass().getResourceAsStream(fName));
			dis.read();
			dis.close();
		} catch (Exception exc) {
			res = false;
			exc.printStackTrace();
		}

		return res;
	} // eof fileExist

	public static void loadTextAndFonts() throws Exception {

		int fCnt = 0;
		// Probes /t0, /t1 and so on until one is missing, so the number of languages is the count
		// of consecutive files.
		while (fileExist("/t" + fCnt))
			fCnt++;
		_TextIndexes = new short[fCnt][];
		_Texts = new byte[fCnt][];
		DataInputStream f;
		for (int i = 0; i < fCnt; i++) {
			f = new DataInputStream(NMIDlet.instance.getClass().getResourceAsStream("/t" + i));
			// Each text file is an unsigned-short count, then that many shorts of start offsets,
			// then an unsigned-short count and that many text bytes.
			_TextIndexes[i] = readShortArray(f, f.readUnsignedShort());
			_Texts[i] = readByteArray(f, f.readUnsignedShort());
			f.close();
			f = null;
		}

		for (int i = 0; i < FNT_COUNT; i++) {
			f = new DataInputStream(NMIDlet.instance.getClass().getResourceAsStream("/f" + i + ".def"));
			// A font definition is a glyph count, then per-glyph x, y and width arrays, then
			// height, space width and inter-character gap. The glyph images come from the matching
			// .png.
			int num = f.readUnsignedByte();
			_FontX[i] = readUnsignedByteArray(f, num);
			_FontY[i] = readUnsignedByteArray(f, num);
			_FontW[i] = readByteArray(f, num);
			_FontH[i] = f.readByte();
			_FontSpace[i] = f.readByte();
			_FontInterChar[i] = f.readByte();
			f.close();
			fontImage[i] = Image.createImage("/f" + i + ".png");
		}
		// Clears the main font's gap after loading, so widths for this font are exactly the sum of
		// glyph or space widths.
		_FontInterChar[FNT_MAIN] = 0;
        f = null;
	}

	public static final byte[] readByteArray(DataInputStream a_dis, int a_iSize)
			throws Exception
	{
		byte[] result = new byte[a_iSize];
		a_dis.readFully(result);
		return result;
	}

	public static final short[] readShortArray(DataInputStream a_dis,
	                                           int a_iSize) throws Exception
	{
		short[] result = new short[a_iSize];
		for ( int i = 0; i < a_iSize; i++ )
			result[i] = a_dis.readShort();
		return result;
	}

	public static final int[] readUnsignedByteArray(DataInputStream a_dis, int a_iSize) throws IOException {
		int[] result = new int[a_iSize];
		for(int i = 0; i < a_iSize; i++ ) {
			result[i] = a_dis.readUnsignedByte();
		}

		return result;
	}

	public static final int copyNumber( byte[] aText, int a_iNumber )
	{
		int i;
		int n;
		int charnum = 0;

        // Count number of digits in number:
		n = a_iNumber;
		// The do-while counts at least one digit, so 0 yields one character. For 407 the loop runs
		// three times.
		do {
			charnum++;
		}
		while ( ( n /= 10 ) != 0 );

		// Writes digits from the last position back to the first. For 407 it stores 7, 0 and 4 at
		// indexes 2, 1 and 0, each offset by the digit glyph base.
		i = charnum;
		n = a_iNumber;
		do
		{
			i--;
			aText[i] = (byte)( ( n % 10 ) + RUSSIAN_FONT_NUMBER_SHIFT);
			n /= 10;
		}
		while ( i > 0 );

		return charnum;
	} // eof copyNumber


	public static final void drawNumber(int a_iFontId, int aNumber, int a_iX, int a_iY, int a_iAkimAnchor) {
		// copyNumber's return value is the end index of the digits just written into numberBuf.
		drawText(a_iFontId, numberBuf, 0, copyNumber(numberBuf, aNumber), a_iX, a_iY, a_iAkimAnchor);
	}

	public static byte[] textByIndex(int textID) {
         // The length is the next text's start minus this text's start in the current language,
         // and the bytes are copied out of the shared pool.
         byte[] res = new byte[_TextIndexes[curLang][textID+1] - _TextIndexes[curLang][textID]];
         for (int i = 0; i < res.length; i++) {
             res[i] = _Texts[curLang][_TextIndexes[curLang][textID] + i];
         }
         return res;
	}

	public static void drawText(int a_iTextId, int a_iX, int a_iY, int a_iAkimAnchor) {
		if (a_iTextId < 0) return;
		// A packed id keeps the font in bits 12 and up and the text index in the low 12 bits. For
		// example, (0 << 12) | 5 is text 5 in font 0.
		int a_iFntId = a_iTextId >> 12;
		a_iTextId = a_iTextId & 0x0fff;
		if (( a_iAkimAnchor & 3 ) != 0) {
			// Horizontal anchoring needs the full text width first. With width 40 and AA_CENTER,
			// the shift of 1 moves x left by 20.
			a_iX += __anchorOffset(a_iAkimAnchor & 3, textWidthTotal(a_iFntId, _TextIndexes[curLang][a_iTextId], _TextIndexes[curLang][a_iTextId + 1]));
		}
		if (a_iAkimAnchor > 3) {
			// Vertical mode is anchor >>> 2. AA_BOTTOM (9) gives 2, which lifts y by the whole
			// font height.
			a_iY += __anchorOffset(a_iAkimAnchor >>> 2, _FontH[a_iFntId]);
		}
		for ( int i = _TextIndexes[curLang][a_iTextId]; i < _TextIndexes[curLang][a_iTextId + 1]; i++ ) {
			a_iX += drawChar( a_iFntId, _Texts[curLang][i], a_iX, a_iY);
		}
		// Each glyph narrows the clip to its cell, so the full-screen clip is restored once the
		// text is drawn.
		NCanvas.grActive.setClip( 0, 0, W, H );
	}

	/**
	 * Same as the four-argument version, but it reads offsets and width from the given language
	 * instead of curLang.
	 */
	public static void drawText(int a_iTextId, int a_iX, int a_iY, int a_iAkimAnchor, int lang) {
		if (a_iTextId < 0) return;
		int a_iFntId = a_iTextId >> 12;
		a_iTextId = a_iTextId & 0x0fff;
		if (( a_iAkimAnchor & 3 ) != 0) {
			a_iX += __anchorOffset(a_iAkimAnchor & 3, textWidthTotal(a_iFntId, _Texts[lang], _TextIndexes[lang][a_iTextId], _TextIndexes[lang][a_iTextId + 1]));
		}
		if (a_iAkimAnchor > 3) {
			a_iY += __anchorOffset(a_iAkimAnchor >>> 2, _FontH[a_iFntId]);
		}
		for ( int i = _TextIndexes[lang][a_iTextId]; i < _TextIndexes[lang][a_iTextId + 1]; i++ ) {
			a_iX += drawChar( a_iFntId, _Texts[lang][i], a_iX, a_iY);
		}
		NCanvas.grActive.setClip( 0, 0, W, H );
	}

	public static void drawNumberAtTheEnd(int a_iFntId, int a_iTextId, int a_iNumber, int a_iX, int a_iY) {
		// The number is centered at x plus half the text's width, measured in the current
		// language.
		drawNumber(a_iFntId,
				   a_iNumber,
				   a_iX + (textWidthTotal(a_iFntId, _TextIndexes[curLang][a_iTextId], _TextIndexes[curLang][a_iTextId + 1])>>1),
						   a_iY,
		                   AA_CENTER);
	}

	/**
	 * Draws a raw byte range [from, to) instead of an indexed text, and takes the same anchor
	 * rules.
	 */
	public final static void drawText( int a_iFntId, byte[] a_Text, int a_iIndexFrom, int a_iIndexTo, int a_iX, int a_iY, int a_iAkimAnchor )
	{
		if ( ( a_iAkimAnchor & 3 ) != 0 )
			a_iX += __anchorOffset( a_iAkimAnchor & 3, textWidthTotal( a_iFntId, a_Text, a_iIndexFrom, a_iIndexTo ) );

		if ( a_iAkimAnchor > 3 )
			a_iY += __anchorOffset( a_iAkimAnchor >>> 2, _FontH[a_iFntId ] );

		for ( int i = a_iIndexFrom; i < a_iIndexTo; i++ )
			a_iX += drawChar( a_iFntId, a_Text[i], a_iX, a_iY );
		NCanvas.grActive.setClip( 0, 0, W, H );
	}


	public final static int textWidthTotal(int a_iFntId,  byte[] aText, int a_iIndexFrom, int a_iIndexTo )
	{
		// Removes the gap that follows the last glyph, so the result is the visible width.
		return ( textWidthAdvance( a_iFntId, aText, a_iIndexFrom, a_iIndexTo ) - _FontInterChar[a_iFntId ] );
	}

	public final static int textWidthAdvance( int a_iFntId, byte[] a_iText, int a_iIndexFrom, int a_iIndexTo )
	{
		int result = 0;
		for ( int i = a_iIndexFrom; i < a_iIndexTo; i++ )
			result += charWidthAdvance( a_iFntId, a_iText[i] );
		return result;
	}

	public final static int charWidthAdvance( int a_iFntId, int a_iCharId ) {
		// A byte of -20 becomes glyph 236 here. A byte of -5 stays negative and counts as a space.
		if ( a_iCharId <= CHAR_LAST )
			a_iCharId &= 0xff;
		return a_iCharId < 0 ? _FontSpace[a_iFntId ] + _FontInterChar[a_iFntId ] : _FontW[a_iFntId ][a_iCharId ] + _FontInterChar[a_iFntId ];
	}


	public static int __anchorOffset( int a_iAnchor, int a_iSize )
	{
		// The shift comes from __anchorShift. Anchor 2 with size 30 returns -30, and anchor 0
		// returns 0.
		return -( a_iSize >>> __anchorShift[a_iAnchor] );
	} // eof __anchorOffset

	public static int textWidthTotal(int a_iFntId, int a_iIndexFrom, int a_iIndexTo )
	{
		return textWidthTotal( a_iFntId, _Texts[curLang], a_iIndexFrom, a_iIndexTo );
	}

	public static int drawChar( int a_iFntId, int a_iCharId, int a_iX, int a_iY )
	{
		if ( a_iCharId <= CHAR_LAST )
			a_iCharId &= 0xff;
		if ( a_iCharId >= 0 )
		{
			// The clip is set to exactly one glyph cell. The whole font sheet is then drawn
			// shifted by the glyph's sheet position, so only that glyph lands at (x, y).
			NCanvas.grActive.setClip( a_iX, a_iY, _FontW[a_iFntId ][a_iCharId ], _FontH[a_iFntId ] );
			// When servClip is set, the glyph cell is also intersected with the rectangle stored
			// by setServiceClip.
			if ( servClip)
				NCanvas.grActive.clipRect( SERV_CLIP_X, SERV_CLIP_Y, SERV_CLIP_W, SERV_CLIP_H );
			NCanvas.grActive.drawImage(fontImage[a_iFntId ], a_iX - _FontX[a_iFntId ][a_iCharId ], a_iY - _FontY[a_iFntId ][a_iCharId], 0);
		}
		// Returns the advance (glyph or space width plus gap) so callers can step x.
		return ( a_iCharId < 0 ? _FontSpace[a_iFntId ] : _FontW[a_iFntId ][a_iCharId ] ) + _FontInterChar[a_iFntId ];
	}

	public static void drawFrame(int aFrameID, int aX, int aY)
	{
		// Only FRM_LOGO and the two arrow frames are drawn from imgLogo. Other ids return without
		// drawing.
		if ( aFrameID == FRM_ENTER || aFrameID > FRM_ARR_RIGHT )
			return;
		NCanvas.grActive.setClip( aX, aY, frameData[ aFrameID ][ 2 ], frameData[ aFrameID ][ 3 ] );
		NCanvas.grActive.drawImage(imgLogo, aX - frameData[ aFrameID ][ 0 ], aY - frameData[ aFrameID ][ 1 ], 0 );
		NCanvas.grActive.setClip( 0, 0, W, H );
	} // eof drawFrame

	public static int getFrameHeight(int aFrameID)
	{
		return frameData[ aFrameID ][ 3 ];
	} // eof getFrameHeight

	public static int getFrameWidth(int aFrameID)
	{
		return frameData[ aFrameID ][ 2 ];
	} // eof getFrameWidth

	public static void setServiceClip(int aX, int aY, int aW, int aH)
	{
		SERV_CLIP_X = aX;
		SERV_CLIP_Y = aY;
		SERV_CLIP_W = aW;
		SERV_CLIP_H = aH;
	} // eof setServiceClip

	/**
	 * Stores the cross product first × second in the shared newVec, replacing the previous result.
	 */
	public static void findNormal(float[] first, float[] second) {
		newVec[0] = first[1]*second[2] - first[2]*second[1];
		newVec[1] = first[2]*second[0] - first[0]*second[2];
		newVec[2] = first[0]*second[1] - first[1]*second[0];
	}

	public static final void saveSettings() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );
		try {
			dos.writeBoolean( bSoundOn );
			dos.writeInt(curLang);
			// The boolean-then-int order must match loadSettings. Any exception is ignored, so a
			// failed save keeps nothing new.
			storeSet( FILE_SETTINGS, baos );
			dos.close();
			baos.close();
		} catch ( Exception e ) {
		}
	} // eof saveSettings


	public static int curLang = 0;

	public static final void loadSettings() {
        try {
            // storeGet returns null when the store is absent, so the next read throws. The catch
            // then turns sound on and leaves curLang unchanged.
            DataInputStream dis = storeGet(FILE_SETTINGS);
	        bSoundOn = dis.readBoolean();
	        curLang = dis.readInt();
            dis.close();
        }
        catch (Exception ex) {
            bSoundOn = true;
        }
	} // eof loadSettings

	public final static DataInputStream storeGet( String a_sName )
	{
		try {
			// Opens without creating. It reads record 1, the single record storeSet writes, and
			// closes the store before the stream is returned.
			RecordStore rs = RecordStore.openRecordStore( a_sName, false );
			byte[] record;
			try {
				record = rs.getRecord( 1 );
			} finally {
				rs.closeRecordStore();
			}
			return new DataInputStream(new ByteArrayInputStream(record));
		}
		catch ( Exception e ) {
			return null;
		}
	}

	public static void storeSet( String a_sName, ByteArrayOutputStream aBaos ) {
		try {
			// The old store is removed first, so the added record is always the first and only
			// one.
			storeDelete( a_sName );
			RecordStore rs = RecordStore.openRecordStore( a_sName, true );
			try {
				rs.addRecord( aBaos.toByteArray(), 0, aBaos.size() );
			} finally {
				rs.closeRecordStore();
			}
		} catch ( Exception e ) {
		}

	}

	public static void storeDelete( String a_sName ) {
		try {
			RecordStore.deleteRecordStore( a_sName );
		} catch ( Exception ex ) {
		}
	}

	public static void setView() {
		// affine must already be created. m23 takes scaleCam as the camera distance term before
		// the rotations are combined.
		affine.setIdentity();
		affine.m23 = scaleCam;
		affine.setRotationY(2048);
		// Angles are kept in degrees and converted to 4096 units per turn. For example, 56 degrees
		// gives 56 * 4096 / 360 = 637.
		trSupport.setRotationX(rotVertical * 4096 / 360);
		affine.mul(trSupport);
		trSupport.setRotationZ(rotAround * 4096 / 360);
		affine.mul(trSupport);
	}

}
