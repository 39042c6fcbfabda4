/*
 * A File subclass whose listFiles returns JFile objects and which can set or clear the Windows
 * hidden attribute. setHidden does nothing when the state already matches. Otherwise it runs
 * attrib, waits for it to finish and reports the state it reads back.
 */
package jp.co.sollero;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * 隠し属性の設定に対応したFile
 *
 */
public class JFile extends File{
	
	private static final long serialVersionUID = -2938853631920982095L;

	public JFile(String pathname) {
		super(pathname);
	}

	public JFile(URI uri){
		super(uri);
	}

	public JFile(String parent, String child){
		super(parent, child);
	}

	public JFile(File parent, String child){
		super(parent, child);
	}
	
	public JFile(File file){
		// Only the path is carried over from the given File.
		super(file.getPath());
	}
	
	public JFile[] listFiles(){
		
		File[] file = super.listFiles();
		// Null is passed on for a non-directory or an I/O error, just as File.listFiles returns
		// it.
		if(file == null){
			return null;	
		}
		JFile[] jfile = new JFile[file.length];
		for(int i = 0; file.length > i; i++){
			jfile[i] = new JFile(file[i]);
		}
		
		return jfile;	
	}
	
	/**
	 * 隠し属性設定
	 * @param hide true:属性を設定する false:属性を解除する
	 * @return true:属性が設定された false:属性解除された
	 * @throws IOException
	 * @throws SecurityException
	 */
	public boolean setHidden(boolean hide) throws IOException, SecurityException{
		
		boolean ret = false;
		
		try{
			if(super.isHidden() == hide){
				// Already in the requested state, so no process is started.
				return hide;
			}

			String cmd = null;
			if(hide){
				cmd = "+h";
			}else{
				cmd = "-h";
			}
			
			// Uses attrib.exe, so this works only on Windows. The path is one argument, spaces
			// included.
			Process p = Runtime.getRuntime().exec(new String[] {"attrib.exe", cmd, super.getPath()});
			p.waitFor();
			
			// The result is the hidden state read back after attrib exits, so a failed command
			// reports the unchanged state.
			ret = super.isHidden();
			
		}catch(SecurityException e){
			throw new SecurityException("setHidden()");
		}catch(IOException e){
			throw new IOException("setHidden()");
		}catch (Exception e){
			// Any other exception, such as an interrupt during waitFor, is printed and false is
			// returned.
			e.printStackTrace();
		}
		return ret;
	}
}
