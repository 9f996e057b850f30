/*
 * Line-based TCP client: ConnectServer opens the socket and its streams, getResponse sends one
 * line and blocks for one reply line, and disconnectServer closes the connection. ConnectServer
 * must succeed before getResponse, since the socket and streams are set only there. Connecting and
 * reading block on the network, so these calls must run off the Android main thread.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;

import unnamed.ResultUtils;

public class TCPServer {
    private Socket socket;
    private String SERVER_IP;
    private int SERVER_PORT;
    private BufferedReader mBufferIn;
    private DataOutputStream outToServer;

    public TCPServer(String ip_address, int port) {
        SERVER_IP = ip_address;
        SERVER_PORT = port;
    }

    public SparseArray<String> ConnectServer() {
        // Status map: key 0 holds "0" and key 1 holds "Done." on success; on failure the exception
        // and this map go to ResultUtils.putResult.
        SparseArray<String> recRETURN = new SparseArray<>();
        try {
            InetAddress serverAddr = InetAddress.getByName(SERVER_IP);
            Log.e("TCP Client", "Connecting..." + SERVER_IP);
            socket = new Socket(serverAddr, SERVER_PORT);
            outToServer = new DataOutputStream(socket.getOutputStream());
            mBufferIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            recRETURN.put(0,"0");
            recRETURN.put(1,"Done.");
        } catch (Exception e) {
            ResultUtils.putResult(e,recRETURN,0,"EX",1);
        }
        return recRETURN;
    }

    public void disconnectServer()
    {
        try {
            // Closing the socket's output stream also closes the socket; the isClosed check below
            // avoids closing it twice.
            if(outToServer!=null)outToServer.close();
            mBufferIn = null;
            if(socket!=null){
                if(!socket.isClosed())socket.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public String getResponse(String recMessage) {

        try {
            String nessage = "";

            if (!socket.isClosed()) {
                // writeBytes keeps only the low byte of each char, so only single-byte text
                // arrives unchanged; the appended newline ends the request line.
                outToServer.writeBytes(recMessage + '\n');
                String serverMessage = "";
                // readLine returns null when the server closes the stream, and that null is passed
                // back to the caller.
                if (mBufferIn != null) serverMessage = mBufferIn.readLine();
                nessage = serverMessage;
            }
            return nessage;
        } catch (Exception e) {
            Log.e("TCP", "S: Error", e);
        }
        return "";
    }

}
