/*
 * Opens, reads, writes and closes one file in the Activity's private internal storage, keeping one
 * input and one output stream per instance. Callers open, then read or write, then close.
 */
package com.game.JewelsStar;

import android.app.Activity;
import android.content.Context;

import com.game.JewelsStar.Data.CCFile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes a file in the Activity's internal storage.
 */
public class DataAccess
{
	private FileInputStream		m_In;
	private FileOutputStream	m_Out;

	public boolean OpenInputFile(Activity activity, String name)
	{
		try {
			m_In = activity.openFileInput(name);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public int read(byte[] buff)
	{
		// Uses readAll, so short reads are repeated; a result below buff.length means the file
		// ended first.
		return CCFile.readAll(m_In, buff);
	}

	public void CloseInputFile()
	{
		try {
			m_In.close();
		} catch (IOException e) {
		}
	}

	public boolean OpenOutFile(Activity activity, String name)
	{
		try {
			// MODE_PRIVATE replaces any existing contents of the file.
			m_Out = activity.openFileOutput(name, Context.MODE_PRIVATE);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean write(byte[] buff)
	{
		try {
			m_Out.write(buff);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void CloseOutputFile()
	{
		try {
			m_Out.close();
		} catch (IOException e) {
		}
	}
}
