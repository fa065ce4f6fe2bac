// Stand-in for the PLM server session. The server's objects are held in memory: a map from
// physical id to that object's select values. Frame contexts share those objects.
package matrix.db;

import java.util.Map;

public class Context {

	private final Map<String, Map<String, String>> objects;
	private boolean connected = false;
	private boolean transactionActive = false;

	public Context(Map<String, Map<String, String>> iObjects) {
		objects = iObjects;
	}

	public Map<String, Map<String, String>> getObjects() {
		return objects;
	}

	public Context getFrameContext(String iName) throws Exception {
		return new Context(objects);
	}

	public void connect() throws Exception {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public void shutdown() throws Exception {
		transactionActive = false;
		connected = false;
	}

	public void setApplication(String iApplication) throws Exception {
	}

	public void resetVault(String iVault) throws Exception {
	}

	public void start(boolean iIsWriteTransaction) throws Exception {
		if (!connected)
			throw new Exception("Context not connected.");
		transactionActive = true;
	}

	public boolean isTransactionActive() throws Exception {
		return transactionActive;
	}

	public void commit() throws Exception {
		transactionActive = false;
	}

	public void abort() throws Exception {
		transactionActive = false;
	}
}
