/*
 * Holds one open input stream and one open output stream for files in a folder under external
 * storage. Init must run first to set the folder. Then ReadExFile or WriteExFile opens a stream,
 * readBuffer or writeBuffer uses it, and the matching close method ends it. readAll is shared with
 * DataAccess.
 */
package com.game.JewelsStar.Data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The save's copy in external storage, in the folder given to Init.
 */
public class CCFile
{
	private static File				m_Folder;
	private static FileInputStream	m_In;
	private static FileOutputStream	m_Out;

	public static void Init(Context context, String folder)
	{
		// The context is not used; the folder is resolved under the external storage root.
		m_Folder = new File(Environment.getExternalStorageDirectory(), folder);
	}

	public static boolean ReadExFile(String name)
	{
		try {
			m_In = new FileInputStream(new File(m_Folder, name));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static int readBuffer(byte[] buff)
	{
		return readAll(m_In, buff);
	}

	/** Fills the buffer as far as the stream goes and returns the bytes read. */
	public static int readAll(InputStream in, byte[] buff)
	{
		int total = 0;
		try {
			// Repeats reads until the buffer is full or read returns 0 or -1. For example, a
			// 100-byte buffer and a 60-byte file give one read of 60, then -1, so the result is
			// 60. On an IOException the count read so far is returned.
			for (int n; total < buff.length && (n = in.read(buff, total, buff.length - total)) > 0;)
				total += n;
		} catch (IOException e) {
		}
		return total;
	}

	public static void closeReadFile()
	{
		try {
			m_In.close();
		} catch (IOException e) {
		}
	}

	public static boolean WriteExFile(String name)
	{
		try {
			// Creates the folder on the first write; the mkdirs result is ignored, so a failure
			// shows up only as the open failing.
			m_Folder.mkdirs();
			m_Out = new FileOutputStream(new File(m_Folder, name));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean writeBuffer(byte[] buff)
	{
		try {
			m_Out.write(buff);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void closewriteFile()
	{
		try {
			m_Out.close();
		} catch (IOException e) {
		}
	}
}
