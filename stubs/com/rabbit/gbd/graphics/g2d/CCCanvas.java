/*
 * Stand-in for the Gbd engine's renderer (the real engine and its art are not available). It
 * records what each frame asks to draw: the texture loaded into each slot at its x, and the
 * sprites with their position, depth, colour, alpha, scale and rotation. It draws the last frame
 * onto a 320x480 picture as plain placeholder art: each texture is its solid-colour asset, each
 * sprite one solid rectangle whose size and colour come from assets/sprites.txt, with its words
 * (each at its place) or digit. The sizes there are also the hit boxes. A fade reports when its
 * time has run.
 */
package com.rabbit.gbd.graphics.g2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.rabbit.gbd.graphics.action.CCActionType;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCCanvas {
	public static final int SCREEN_W = 320;
	public static final int SCREEN_H = 480;
	public static final int TEXT_MAX = 4;

	/** One placeholder sprite: its size, colour and words, read from the sprite data file. */
	public static class CCSprite {
		public int w = 16, h = 16, color = 0xff808080;
		/** The words as listed, then each word as shown with its place from the sprite's centre. */
		public String word = "";
		public String[] words = {};
		public int[] wordX = {}, wordY = {};
	}

	/** One sprite drawn in a frame. */
	public static class CCDraw {
		public int id, x, y, depth;
		public float red = 1, green = 1, blue = 1, alpha = 1, scaleX = 1, scaleY = 1, rotation;
	}

	private final Context m_Context;
	private final Map<Integer, CCSprite> m_Sprites = new HashMap<Integer, CCSprite>();
	private final Map<String, Bitmap> m_Texts = new HashMap<String, Bitmap>();
	public final String[] m_TextName = new String[TEXT_MAX];
	public final int[] m_TextX = new int[TEXT_MAX];
	private List<CCDraw> m_Frame = new ArrayList<CCDraw>();
	private List<CCDraw> m_LastFrame = new ArrayList<CCDraw>();
	public CCActionType m_Action;
	private float m_ActionTime, m_ActionLen;

	public CCCanvas(Context context) {
		m_Context = context;
		try (InputStream in = context.getAssets().open("sprites.txt")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 5 || f[0].startsWith("#")) continue;
				int first = Integer.parseInt(f[0]), last = Integer.parseInt(f[1]);
				for (int id = first; id <= last; id++) {
					CCSprite s = new CCSprite();
					s.w = Integer.parseInt(f[2]);
					s.h = Integer.parseInt(f[3]);
					s.color = (int) Long.parseLong("ff" + f[4], 16);
					// the word "digits" shows the sprite's place in its run, so tables of ten read 0-9
					s.word = f.length < 6 ? "" : f[5].equals("digits") ? String.valueOf((id - first) % 10)
							: line.trim().split("\\s+", 6)[5];
					String[] words = s.word.isEmpty() ? new String[0] : s.word.split(" ");
					s.words = new String[words.length];
					s.wordX = new int[words.length];
					s.wordY = new int[words.length];
					for (int i = 0; i < words.length; i++) {
						// a word may name its place from the sprite's centre: word@x,y
						String[] at = (words[i] + "@0,0").split("[@,]");
						s.words[i] = at[0].replace('_', ' ');
						s.wordX[i] = Integer.parseInt(at[1]);
						s.wordY[i] = Integer.parseInt(at[2]);
					}
					m_Sprites.put(id, s);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("sprites.txt", e);
		}
	}

	public CCSprite getSprite(int id) {
		CCSprite s = m_Sprites.get(id);
		return s != null ? s : new CCSprite();
	}

	/** Slot 0 starts a new screen: the textures of the last one are let go. */
	public void loadText(String name, int slot, int x) {
		if (slot == 0) java.util.Arrays.fill(m_TextName, null);
		m_TextName[slot] = name;
		m_TextX[slot] = x;
	}

	public void setTextXVal(int slot, int x) {
		m_TextX[slot] = x;
	}

	public void startAction(CCActionType type, int target, float seconds) {
		m_Action = type;
		m_ActionTime = 0;
		m_ActionLen = seconds;
	}

	/** True once the last action has run its time. */
	public boolean isActionDone() {
		return m_ActionTime >= m_ActionLen;
	}

	/** Called by the host before each frame with the frame's real time. */
	public void beginFrame(float deltaTime) {
		m_ActionTime += deltaTime;
		m_Frame = new ArrayList<CCDraw>();
	}

	/** Called by the host after each frame: the frame becomes the one that is shown. */
	public void endFrame() {
		m_LastFrame = m_Frame;
	}

	public List<CCDraw> getLastFrame() {
		return m_LastFrame;
	}

	public void writeSprite(int id, int x, int y, int depth) {
		writeSprite(id, x, y, depth, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	public void writeSprite(int id, float x, float y, int depth, float red, float green, float blue,
			float alpha, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		if (id < 0) return;
		CCDraw d = new CCDraw();
		d.id = id;
		d.x = (int) x;
		d.y = (int) y;
		d.depth = depth;
		d.red = red;
		d.green = green;
		d.blue = blue;
		d.alpha = alpha;
		d.scaleX = scaleX;
		d.scaleY = scaleY;
		d.rotation = rotation;
		m_Frame.add(d);
	}

	public void writeSprite(int id, int x, int y, int depth, int originX, int originY, float red,
			float green, float blue, float alpha, float scaleX, float scaleY, float rotation,
			boolean flipX, boolean flipY) {
		writeSprite(id, x, y, depth, red, green, blue, alpha, scaleX, scaleY, rotation, flipX, flipY);
	}

	public int getXHitL(int id) {
		return -getSprite(id).w / 2;
	}

	public int getXHitR(int id) {
		CCSprite s = getSprite(id);
		return s.w - s.w / 2;
	}

	public int getYHitU(int id) {
		return -getSprite(id).h / 2;
	}

	public int getYHitD(int id) {
		CCSprite s = getSprite(id);
		return s.h - s.h / 2;
	}

	public int getZHitF(int id) {
		return 0;
	}

	public int getZHitB(int id) {
		return 0;
	}

	/** Does the rectangle around the touch meet the sprite drawn at (x, y)? */
	public boolean collideRectonSprite(int touchX, int touchY, int left, int right, int up, int down,
			int id, int x, int y) {
		if (id < 0) return false;
		return touchX + right >= x + getXHitL(id) && touchX - left <= x + getXHitR(id)
				&& touchY + down >= y + getYHitU(id) && touchY - up <= y + getYHitD(id);
	}

	/** A texture's image, read from its asset once. */
	private Bitmap getText(String name) {
		Bitmap text = m_Texts.get(name);
		if (text == null) {
			try (InputStream in = m_Context.getAssets().open(name)) {
				text = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				throw new IllegalStateException(name, e);
			}
			m_Texts.put(name, text);
		}
		return text;
	}

	/** Draws the last frame: the textures at their x, then the sprites in depth order, then the fade. */
	public Bitmap drawPicture() {
		Bitmap picture = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		for (int slot = 0; slot < TEXT_MAX; slot++) {
			if (m_TextName[slot] == null) continue;
			canvas.drawBitmap(getText(m_TextName[slot]), null, new Rect(m_TextX[slot], 0, m_TextX[slot] + SCREEN_W, SCREEN_H), paint);
		}
		List<CCDraw> frame = new ArrayList<CCDraw>(m_LastFrame);
		Collections.sort(frame, new Comparator<CCDraw>() {
			public int compare(CCDraw a, CCDraw b) {
				return Integer.compare(a.depth, b.depth);
			}
		});
		Paint text = new Paint();
		text.setTextAlign(Paint.Align.CENTER);
		for (CCDraw d : frame) {
			CCSprite s = getSprite(d.id);
			int c = s.color;
			paint.setColor(Color.argb((int) (255 * Math.max(0, Math.min(1, d.alpha))),
					(int) (Color.red(c) * d.red), (int) (Color.green(c) * d.green), (int) (Color.blue(c) * d.blue)));
			canvas.save();
			canvas.translate(d.x, d.y);
			canvas.rotate(d.rotation);
			canvas.scale(d.scaleX, d.scaleY);
			canvas.drawRect(getXHitL(d.id), getYHitU(d.id), getXHitR(d.id), getYHitD(d.id), paint);
			if (s.words.length > 0) {
				// dark words on light sprites, light words on dark ones
				boolean light = Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c) > 1280;
				text.setColor(light ? Color.BLACK : Color.WHITE);
				text.setAlpha(paint.getAlpha());
				text.setTextSize(Math.min(s.h * 0.8f, 14));
				for (int i = 0; i < s.words.length; i++)
					canvas.drawText(s.words[i], s.wordX[i], s.wordY[i] + text.getTextSize() / 3, text);
			}
			canvas.restore();
		}
		if (m_Action != null) {
			float dark = Math.min(1, m_ActionLen <= 0 ? 1 : m_ActionTime / m_ActionLen);
			if (m_Action == CCActionType.FadeInFromBlack) dark = 1 - dark;
			canvas.drawColor(Color.argb((int) (255 * dark), 0, 0, 0));
		}
		return picture;
	}
}
