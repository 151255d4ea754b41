/*
 * Carries one point write through a two-phase cycle on the Panelbus network.
 * sendPanelbusRequestAndReceiveResponse sends the prepared request synchronously, keeps the
 * response and queues this work. handleResponse then passes that response, with the saved notify
 * flag, start time and proxy extensions, to the write response handler. The proxy extensions are
 * taken from the poll group when the work is built, and cleanup releases the references
 * afterwards.
 */
package com.honeywell.panelbus.works;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusWriteResponseHandler;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.messages.PanelbusWriteRequest;
import com.honeywell.panelbus.messages.PanelbusWriteResponse;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusWorkLogger;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

public class PanelbusWriteWork implements PanelbusWork {
    private PanelbusWriteResponseHandler responseHandler;
    private BPanelbusNetwork network;
    private BBasicProxyExt[] proxyExts;
    private PanelbusWriteRequest request;
    private PanelbusWriteResponse response;
    private long startTime;
    private boolean notifyFlag;
    /**
     * A shared counter that gives each work a sequential workId for its log lines.
     */
    private static int instanceCounter = 0;
    private int workId;
    /**
     * A global switch read here and by the response handlers of
     * PanelbusWriteDeviceConfigurationWork; when it is on, each construction also increments
     * PanelbusResponse.debugCount.
     */
    public static boolean traceEnabled = false;
    private static final String[] STRINGS;

    static {
        // each entry is XOR-encoded with a repeating five-value key
        String[] encoded = { "", "", "", "", "", "" };
        // Uses the same position-modulo-5 XOR decode as PanelbusWriteDeviceConfigurationWork, with
        // a different set of keys.
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 81;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 84;
                        break;
                    default:
                        key = 76;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            STRINGS[index] = new String(chars).intern();
        }
    }

    /**
     * Constructor.
     *
     * @param network         - The BPanelbusNetwork associated with this PanelbusWriteWork
     * @param bBasicPollGroup - The BBasicPollGroup associated with this PanelbusWriteWork
     * @param notifyFlag      - The flag passed on to the response handler
     * @param startTime       - The start time passed on to the response handler
     * @param request         - The PanelbusWriteRequest used for this write
     * @param responseHandler - The PanelbusWriteResponseHandler that will
     *                        handle this PanelbusWriteWork response
     */
    public PanelbusWriteWork(BPanelbusNetwork network,
                             BBasicPollGroup bBasicPollGroup,
                             boolean notifyFlag,
                             long startTime,
                             PanelbusWriteRequest request,
                             PanelbusWriteResponseHandler responseHandler) {
        // Read once, so the debug count below follows the flag's value at construction time.
        boolean trace = PanelbusWriteWork.traceEnabled;
        this.network = network;
        this.responseHandler = responseHandler;
        this.notifyFlag = notifyFlag;
        // The poll group must implement IPanelbusPollGroup or this cast throws ClassCastException.
        // The proxy extensions are fixed here rather than looked up when the response arrives.
        this.proxyExts = ((IPanelbusPollGroup) bBasicPollGroup).getProxyExtsFromPollGroup();
        this.startTime = startTime;
        this.request = request;

        PanelbusWriteWork.instanceCounter++;
        this.workId = PanelbusWriteWork.instanceCounter;
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[1] + workId + STRINGS[0]);
        if (trace) {
            PanelbusResponse.debugCount++;
        }
    }

    /**
     * @see PanelbusWork#sendPanelbusRequestAndReceiveResponse()
     */
    @Override
    public void sendPanelbusRequestAndReceiveResponse() {
        // Blocks until sendSync returns. The response is stored for handleResponse, which runs
        // later from the network's response handler queue.
        response = (PanelbusWriteResponse) network.sendSync(request);
        network.addToResponseHandlerQueue(this);
    }

    /**
     * @see PanelbusWork#handleResponse()
     */
    @Override
    public void handleResponse() {
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[2] + workId + STRINGS[3]);
        // The handler receives the values captured at construction, so the notification reflects
        // the poll group's proxy extensions as they were when the work was created.
        responseHandler.notify(response, notifyFlag, proxyExts, startTime);
    }

    /**
     * @see PanelbusWork#cleanup()
     */
    @Override
    public void cleanup() {
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[4] + workId + STRINGS[5]);
        // Must follow handleResponse, which dereferences responseHandler and would fail once it is
        // null.
        responseHandler = null;
        network = null;
        response = null;
        proxyExts = null;
    }
}
