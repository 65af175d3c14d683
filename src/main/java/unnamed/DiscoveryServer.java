package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

public class DiscoveryServer implements Runnable{
	
	/** Server Socket that Receives new connections*/
	private ServerSocket serverSocket;
	/** Port to receive new socket connections from */
	private static final int LISTEN_PORT = 1000;
	/** Port to broadcast discover messages to */
	private static final int BROADCAST_PORT = 4444;
	/** Discovery Task Status*/
	private boolean running =false;
	/** List of open connections*/
	private ArrayList connections = new ArrayList();
	/** Time in milliseconds to wait between broadcasts */
	private static final int BROADCAST_INTERVAL = 5000;
	/** Discover Task that broadcasts devices on network for connection*/
	private DiscoveryTask discoveryTask;
	
	
	/** Activate connection service thread
	 */
	public void activate(){
		Logger.logAt("Activating ",Logger.LEVEL_MEDIUM);
		try{
			serverSocket =new ServerSocket(LISTEN_PORT);
		}catch(SocketException se){
			se.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		running=true;
		Logger.logAt("Activated",Logger.LEVEL_MEDIUM);
		new Thread(this).start();
	}
	/** Stop connection service and broadcast service 
	  */
	public void close(){
		running =false;
		try {
			if(serverSocket!=null){ 
				serverSocket.close();
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**Send a datagram to the broadcast port at the specified address
	 * @param sendData message to send formated as byte array
	 * @throws IOException if failed to send message
	 */
	private static void sendDatagram(byte[] sendData,String address)throws IOException{
		DatagramSocket datagramSocket=null;
		datagramSocket = new DatagramSocket();
		try{
			DatagramPacket	sendPacket = new DatagramPacket(sendData, 0,sendData.length, InetAddress.getByName(address),BROADCAST_PORT);
			datagramSocket.send(sendPacket);	
		}finally{
			datagramSocket.close();
		}
	}
	/** 
	 * Service incoming connections
	 */
	public void run(){
		SocketKeyReader key=null;
		discoveryTask = new DiscoveryTask();
		while(running){//Process Connections While running
			try {
				// listen for TCP connections
				discoveryTask = new DiscoveryTask();
				new Thread(discoveryTask).start();
				Socket finalSocket =serverSocket.accept();
					discoveryTask.stop();
					key = new SocketKeyReader(finalSocket);
					connections.add(key);
					/*Serve the new connection on this thread*/
					key.run();
			} catch (IOException e) {
				Logger.logAt("Error In Connection"
				+"",Logger.LEVEL_HIGH);
				break;
			}
		}
		closeConnections();
	}
	
	private void closeConnections() {
		Logger.logAt("Closing Connections",Logger.LEVEL_MEDIUM);
		discoveryTask.stop();//close broadcasting
		
		/*stop all ongoing connections*/
		for(int i=0; i<connections.size();i++)
			((SocketKeyReader)connections.get(i)).stop();
		
		connections.clear();		
	}
	public static void broadcast(byte[] sendData,String address)throws IOException{
		sendDatagram(sendData,address);
	}
	private class DiscoveryTask implements Runnable{
		private volatile boolean active=true;
		public void stop() {
			active=false;
		}
		public void run(){
			while(active){
				Logger.logAt("Broadcast sent",Logger.LEVEL_MEDIUM);
				try {
					broadcast("Discover".getBytes(),"255.255.255.255");
				} catch (IOException e) {
					e.printStackTrace();
				}
				Logger.logAt("Broadcast sent",Logger.LEVEL_MEDIUM);
				try {
					Thread.sleep(BROADCAST_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
