package com.honeywell.panelbus.works;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusReadResponseHandler;
import com.honeywell.panelbus.messages.PanelbusReadRequest;
import com.honeywell.panelbus.messages.PanelbusReadResponse;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusWorkLogger;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

public class PanelbusReadWork implements PanelbusWork {

	/**
	 * Reference to parent network
	 */
	private BPanelbusNetwork network;


	/**
	 * Reference to a PanelbusRequest used to read this poll group.
	 */
	private PanelbusReadRequest request;

	/**
	 * Reference to the response handler
	 */
	private PanelbusReadResponseHandler responseHandler;

	/**
	 * Force flag
	 */
	private boolean forceNotify;

	/**
	 * Reference to the collection of proxyExt's that are in this poll group.
	 */
	private BBasicProxyExt[] proxyExts;

	/**
	 * Reference to the response
	 */
	private PanelbusReadResponse response;

	/**
	 * This variable keeps track of the number of instances created for
	 * this class.
	 */
	private static int instanceCount = 0;

	/**
	 * Stores the instance number
	 */
	private int workNumber;

	/**
	 * Encoded text used by the log messages.
	 */
	private static final String[] STRINGS;

	// Decodes the string table at class load.
	static {
		String[] table = new String[6];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int nextCase = -1;
		decode: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int charCount = length;
			char[] buffer = chars;
			int skipDecode;
			if (length == 1) {
				skipDecode = 0;
			} else {
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					char[] work = buffer;
					int slot = position;
					while (true) {
						char ch = work[slot];
						int key;
						switch (position % 5) {
							case 0:
								key = 89;
								break;
							case 1:
								key = 118;
								break;
							case 2:
								key = 105;
								break;
							case 3:
								key = 5;
								break;
							default:
								key = 47;
								break;
						}
						work[slot] = (char) (ch ^ key);
						position++;
						if (charCount != 0) {
							break;
						}
						work = buffer;
						slot = charCount;
					}
					skipDecode = 1;
					continue;
				}
				if (charCount <= position) {
					String value = new String(buffer).intern();
					switch (currentCase) {
						case 0:
							target[index] = value;
							target = table;
							index = 2;
							encoded = "";
							nextCase = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = table;
							index = 3;
							encoded = "";
							nextCase = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = table;
							index = 4;
							encoded = "";
							nextCase = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = table;
							index = 5;
							encoded = "";
							nextCase = 4;
							continue decode;
						case 4:
							target[index] = value;
							break decode;
						default:
							target[index] = value;
							target = table;
							index = 1;
							encoded = "";
							nextCase = 0;
							continue decode;
					}
				}
				skipDecode = 0;
			}
		}
		STRINGS = table;
	}

	/**
	 * Constructor
	 * @param network
	 * @param pollGroup
	 * @param forceNotify
	 * @param request
	 * @param responseHandler
	 */
	public PanelbusReadWork(BPanelbusNetwork network, BBasicPollGroup pollGroup, boolean forceNotify, 
			PanelbusReadRequest request, PanelbusReadResponseHandler responseHandler){

		boolean traceOn= PanelbusWriteWork.traceEnabled;

		this.network = network;
		this.responseHandler = responseHandler;
		this.forceNotify = forceNotify;
		proxyExts = ((IPanelbusPollGroup)pollGroup).getProxyExtsFromPollGroup();
		this.request = request;
		instanceCount++;
		this.workNumber = instanceCount;

		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[4] + workNumber + STRINGS[5]);

		// Flip the shared trace flag while a debug count is set.
		if(PanelbusResponse.debugCount != 0){
			PanelbusWriteWork.traceEnabled = !traceOn;
		}
	}

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.works.PanelbusWork#sendPanelbusRequestAndReceiveResponse()
	 */
	public void sendPanelbusRequestAndReceiveResponse(){
		this.response = (PanelbusReadResponse)network.sendSync(request);
		network.addToResponseHandlerQueue(this);
	}

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.works.PanelbusWork#handleResponse()
	 */
	public void handleResponse(){
		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[3] + workNumber + STRINGS[2]);
		responseHandler.notify(response, forceNotify, proxyExts);
	}

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.works.PanelbusWork#cleanup()
	 */
	public void cleanup(){
		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[1] + workNumber + STRINGS[0]);
		this.responseHandler = null;
		this.network = null;
		this.response = null;
		this.proxyExts = null;
	}
}
