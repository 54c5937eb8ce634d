/*
 * Starts an interactive console session driven by a MyPillowClient.
 */
package com.belmelio.www.jpillow.test;

public class Main2 {

	public static void main(String[] args) throws Exception {
		MyPillowClient client = new MyPillowClient();
		client.interact();
	}
	
}
