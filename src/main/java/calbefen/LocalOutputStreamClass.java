package calbefen;

import java.io.OutputStream;
import java.util.Vector;

/**
 *	Output stream that collects written chunks longer than 10 bytes
 *	as trimmed single-line Strings in a vector.
 */
public class LocalOutputStreamClass extends OutputStream
{
	public void write(byte[] b_, int off_, int len_)
	{
		// Chunks of 10 bytes or fewer are dropped. The bytes are decoded with the platform default
		// charset.
		if (len_ > 10)
		{
			String str = new String(b_, off_, len_);
			if (str != null)
				str = str.replace('\n', ' ').replace('\r', ' ').trim();
			dumpLines.addElement(str);
		}
	}
	/**
	 * Single-byte writes are ignored, so only array writes are collected.
	 */
	public void	write(int param)
	{
	}
	public LocalOutputStreamClass(Vector outputVec)
	{
		super();
		dumpLines = outputVec;
	}
	Vector dumpLines;

}
