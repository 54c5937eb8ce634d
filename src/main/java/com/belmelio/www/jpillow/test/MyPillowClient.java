/*
 * Runs a read loop on standard input that looks up the first word of each line as a command and
 * forwards openroot and open requests to a JPillowClient. Results come back through one shared
 * listener, which prints each response and, for list responses, stores the returned objects in
 * currentObjects and prints them with their positions. Those positions are what a later open
 * command takes, so open only finds an entry once a list response has been stored.
 */
package com.belmelio.www.jpillow.test;

import com.belmelio.www.jpillow.JPillowClient;
import com.belmelio.www.jpillow.JPillowClientListener;
import com.belmelio.www.jpillow.log.Log;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class MyPillowClient {

	private static final String TAG = "MyPillowClient";

	
	public enum Command {
		OpenRoot, Open, Search, Cancel, AddBookmark, GetBookmarks, DelBookmark, Help, Quit
	}

	/**
	 * Keys are the lowercase enum names and input is not lowercased before lookup, so OpenRoot is
	 * matched only by "openroot", never by "OpenRoot".
	 */
	private static Map<String,Command> commandMap = new TreeMap<String,Command>();
	
	static {
		for (Command cmd : Command.values()) {
			commandMap.put(cmd.toString().toLowerCase(), cmd);
		}
	}
	
	private JPillowClient client = new JPillowClient("YOUR_DEVICE_ID", "pl", "http://android.api.pillow-host.example/");
	
	private List<JPillowObject> currentObjects;
	
	
	private JPillowClientListener listener = new JPillowClientListener() {
		
		@Override
		public void onPillowResponse(JPillowResponse response) {
			System.out.println("czerwony:"+response.toString());
			
			if (response.getType().equals("list")) {
				
				try {
					// Replaces the previous list, so indexes typed for open refer to the most
					// recent list response; when getObjectsContent throws, the assignment never
					// happens and the old list stays.
					currentObjects = response.getObjectsContent();
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
						
				int i = 0;
				
				for (JPillowObject obj : currentObjects) {		   
				       System.out.println(i + ": "+ obj.getName());
				       i++;
				}
				
			} else if (response.getType().equals("single")) {
			
			} else if (response.getType().equals("string")) {
				
				
			} else if (response.getType().equals("strings")) {
		    	
		    	
		    } else if (response.getType().equals("boolean")) {
			      
			} else if (response.getType().equals("error")) {
			   
			}
		}
		

		@Override
		public void onPillowError(Exception e,
				Map<String, Object> callBackParameters,
				Map<String, List<String>> responseHeaders) {
			Log.LogError(TAG,"onPillowError()");
		}
	};

	
	private boolean isRunning = true;
	
	
	public void interact() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		while (isRunning) {

			System.out.print("$ ");
			String raw = in.readLine();
			// readLine returns null at end of input, which ends the loop.
			if (raw == null) break;
			String line = raw.trim();
			
			if (line.length() == 0) continue;
			
			// Splits on runs of whitespace; only the first word and, for open, the second are
			// used, and extra words are ignored.
			String[] elems = line.split("\\s+");
			
			String cmdName = elems[0];
			Command cmd = commandMap.get(cmdName);
			
			if (cmd == null) {
				System.out.println(cmdName + ": unknown command");
				continue;
			}
			
			switch (cmd) {
			case OpenRoot : doOpenRoot(); break;
			case Open :
				if (elems.length < 2) System.out.println("open: missing index");
				else doOpen(elems[1]);
				break;
			// Recognized commands other than openroot and open land here and only print the blank
			// line below.
			default : break;
			}
			
			System.out.println();
		}
	}
	
	
    public void doOpenRoot() {
    	client.openRoot(listener,null);
    }
    
    
    private void doOpen(String indexStr) {
    	
    	int index;
    	try {
    		index = Integer.parseInt(indexStr);
    	} catch (NumberFormatException e) {
    		System.out.println(indexStr + ": not a number");
    		return;
    	}
    	// currentObjects stays null until the first list response, so open before openroot reports
    	// "no such entry" rather than throwing.
    	if (currentObjects == null || index < 0 || index >= currentObjects.size()) {
    		System.out.println(indexStr + ": no such entry");
    		return;
    	}

    	JPillowObject obj  = currentObjects.get(index);
    	
         client.openObject(obj, listener, null);
    }

}
