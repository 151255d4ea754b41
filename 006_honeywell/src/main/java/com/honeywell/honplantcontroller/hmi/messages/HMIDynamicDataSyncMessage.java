/*
 * Turns a list of dynamic data sync modifications into a numbered series of byte messages, packed
 * against the data sync size limit from HonHMILimitations. encodeOperationAndPermissionsData must
 * run first: it encodes each modification's permissions, hands the bytes to one splitter per
 * operation, and derives the total message count. Each getNextMessageChunk call then walks the
 * operations in encoding order through advanceChunk, packing chunks until the limit is reached or
 * nothing is left, and prefixes the result with the total and this message's sequence number. The
 * iterators, chunkIndex and sentMessageCount carry the position between calls, and
 * isAllMessagesSent tells the caller when to stop.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicDataSyncModifications;
import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicDataSyncOperationEnum;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.tridium.bacnet.asn.AsnOutputStream;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.nre.util.ByteBuffer;

/**
 * Encodes the permissions of each dynamic data sync modification per operation,
 * splits them with an HMIUserLoginDynamicDataSyncMessageSplitter and hands them
 * out as message chunks that fit the maximum data sync message size.
 * 
 */
public class HMIDynamicDataSyncMessage {

    /**
     * Held as given by the constructor; encoding walks it in list order and skips entries whose
     * permissions are null.
     */
    private List<HMIDynamicDataSyncModifications> modifications;

    /**
     * The constructor overwrites this initializer with 0; the real value is set only by
     * computeTotalMessageCount.
     */
    private int totalMessageCount = 1;
    /**
     * Incremented once per getNextMessageChunk call; its value plus one is written as the sequence
     * number of each message.
     */
    private int sentMessageCount;

    /**
     * Number of chunks the current operation's splitter holds; chunkIndex counts up to it and
     * survives between calls, so the next message resumes mid-operation.
     */
    private int chunkCountInOperation;
    private int chunkIndex;
    /**
     * Forces advanceChunk to load the first operation on its first call, when chunkIndex and
     * chunkCountInOperation are both still 0.
     */
    private boolean firstOperationPending = true;
    private BHMIDynamicDataSyncOperationEnum currentOperation;

    private HMIUserLoginDynamicDataSyncMessageSplitter currentSplitter;
    private Iterator<HMIUserLoginDynamicDataSyncMessageSplitter> splitterIterator;
    private Iterator<BHMIDynamicDataSyncOperationEnum> operationIterator;

    /**
     * LinkedHashMap keeps operations in encoding order for advanceChunk; each operation maps to
     * one splitter and its message count, and a second modification with the same operation
     * replaces the earlier entry in place.
     */
    private Map<BHMIDynamicDataSyncOperationEnum, Map<HMIUserLoginDynamicDataSyncMessageSplitter, Integer>> operationSplitterCounts = new LinkedHashMap<>();
    private static final String className = HMIDynamicDataSyncMessage.class.getSimpleName();
    private static final String[] strings;

    // Log message patterns, stored masked
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with one of five masks picked by position modulo 5, so the same routine
     * both masks and unmasks; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 65;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor
     * 
     * @param modifications The modifications associated with this message.
     */
    public HMIDynamicDataSyncMessage(List<HMIDynamicDataSyncModifications> modifications) {
        // Only stores the list and resets the position state; no encoding happens until
        // encodeOperationAndPermissionsData is called.
        this.modifications = modifications;
        this.sentMessageCount = 0;

        chunkIndex = 0;
        totalMessageCount = 0;
        chunkCountInOperation = 0;

        firstOperationPending = true;
        currentOperation = BHMIDynamicDataSyncOperationEnum.noOperation;
        currentSplitter = null;
        splitterIterator = null;
        operationIterator = null;
    }

    /**
     * Encodes the message for Operation and Permission data.
     */
    public void encodeOperationAndPermissionsData() {
        // Space still open in the message being filled; it starts at the full limit and shrinks
        // after an operation whose last chunk leaves room, before the next splitter is built.
        int availableMessageSize = HonHMILimitations.getMaxBytesPerDataSyncMsg();

        boolean debugMode = RequestAlarmAckMessage.debugMode;
        int size = 0;
        for (HMIDynamicDataSyncModifications modifications : modifications) {
            List permissions = modifications.getPermissions();

            if (null != permissions) {
                // Start encoding
                PointAndUserPermissionsMessage plantConfigurationMessage = new PointAndUserPermissionsMessage(
                        permissions, false, false);
                plantConfigurationMessage.encodeUserPermissions();
                byte[] complete = plantConfigurationMessage.getCompleteMessageWithoutSplit();
                HonPlantControllerHMILogger.log(Level.FINEST,
                        MessageFormat.format(strings[11], className,
                        modifications.getOperation().getTag(), Integer.valueOf(permissions.size())));

                // The splitter is passed both the full limit and the space still open in the
                // message being filled.
                HMIUserLoginDynamicDataSyncMessageSplitter splitter = new HMIUserLoginDynamicDataSyncMessageSplitter(
                        complete, HonHMILimitations.getMaxBytesPerDataSyncMsg(),
                        availableMessageSize);

                splitter.formMessages();

                Map<HMIUserLoginDynamicDataSyncMessageSplitter, Integer> splitterCountMap = new HashMap<>();
                splitterCountMap.put(splitter, Integer.valueOf(splitter.getTotalNumberOfMessages()));
                operationSplitterCounts.put(modifications.getOperation(), splitterCountMap);

                int lastChunkSize = splitter.getLastChunkSize();

                // Only a last chunk shorter than the limit leaves room to share. With several
                // messages the last chunk opens a fresh message, so size restarts from it; with
                // one message its bytes add to what the current message already holds.
                if (lastChunkSize < HonHMILimitations.getMaxBytesPerDataSyncMsg()) {
                    if (splitter.getTotalNumberOfMessages() > 1) {
                        size = lastChunkSize;
                        // Example: a 100 byte last chunk leaves 420 - 100 = 320, which rounds down
                        // to 315.
                        availableMessageSize = roundDownToMultipleOfSeven(
                                HonHMILimitations.getMaxBytesPerDataSyncMsg() - lastChunkSize);
                        if (!debugMode) {
                            continue;
                        }
                    }

                    if (splitter.getTotalNumberOfMessages() == 1) {
                        size += lastChunkSize;
                        availableMessageSize = roundDownToMultipleOfSeven(
                                HonHMILimitations.getMaxBytesPerDataSyncMsg() - size);
                    }

                }
            }
            if (debugMode) {
                break;
            }
        }
        // Runs after every splitter exists, because it needs each one's message count and merge
        // flag.
        computeTotalMessageCount();
    }

    /**
     * Gives message for a particular chunk.
     * 
     * @return message for a particular chunk.
     */
    public byte[] getNextMessageChunk() {
        boolean overLimitCondition = RequestAlarmAckMessage.debugMode;
        AsnOutputStream stream = new AsnOutputStream();

        // Header of every message: the total count, then the 1-based sequence number, both as
        // ASN.1 unsigned integers.
        stream.writeUnsignedInteger(totalMessageCount);
        stream.writeUnsignedInteger(sentMessageCount + 1);

        boolean spaceAvailable = true;
        Map<BHMIDynamicDataSyncOperationEnum, byte[]> operationChunks = new HashMap<>();

        // Collects chunks only to measure how full the message is; the bytes actually sent come
        // from operationChunks.
        ByteBuffer chunkBuffer = new ByteBuffer();
        while (spaceAvailable) {
            // get the next piece of split data from one of the splitters
            advanceChunk();

            // advanceChunk leaves the splitter null once the last operation's chunks are used up.
            if (null == currentSplitter && !overLimitCondition) {
                break;
            }

            // chunkIndex indexes within the current splitter and is advanced right after, so the
            // next pass or call takes the following chunk.
            byte[] messageChunkAsPerIndex = currentSplitter.getMessageChunkAsPerIndex(chunkIndex);
            chunkBuffer.write(messageChunkAsPerIndex);
            chunkIndex++;
            if (currentOperation != null &&
                    currentOperation != BHMIDynamicDataSyncOperationEnum.noOperation) {

                HonPlantControllerHMILogger.log(Level.FINEST,
                        MessageFormat.format(strings[10], className, Integer.valueOf(chunkIndex),
                        currentOperation.getTag(), Integer.valueOf(messageChunkAsPerIndex.length),
                        Integer.valueOf(chunkBuffer.getLength())));
                // Keyed by operation, so a message carries at most one chunk per operation. The
                // loop stops when the buffer reaches the limit or advanceChunk is already on the
                // last operation and splitter, leaving that operation's remaining chunks to later
                // calls.
                operationChunks.put(currentOperation, messageChunkAsPerIndex);

                // stop once the buffer is full or no further operations data is pending
                if (chunkBuffer.getLength() >= HonHMILimitations.getMaxBytesPerDataSyncMsg() ||
                        (!operationIterator.hasNext() && !splitterIterator.hasNext())) {
                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[9], className,
                            Boolean.valueOf(!operationIterator.hasNext() && !splitterIterator.hasNext())));
                    spaceAvailable = false;
                }
            }

            if (overLimitCondition) {
                break;
            }
        }
        // Counted even when no chunk was added, so the caller should stop once isAllMessagesSent
        // is true.
        sentMessageCount++;
        byte[] returnChunk = writeOperationChunks(operationChunks, stream);

        HonPlantControllerHMILogger.log(Level.FINEST,
                MessageFormat.format(strings[8], className, Integer.valueOf(sentMessageCount),
                Integer.valueOf(returnChunk.length)));
        return returnChunk;
    }

    /**
     * Writes each operation ordinal together with its chunk into the given stream.
     * 
     * @param operationChunks the chunk to be sent for each operation
     * @param stream the stream the operation chunks are appended to
     * @return the bytes of the stream
     */
    private byte[] writeOperationChunks(Map<BHMIDynamicDataSyncOperationEnum, byte[]> operationChunks,
            AsnOutputStream stream) {
        boolean caseLiteCondition = RequestAlarmAckMessage.debugMode;

        HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(strings[0], className));
        // Each entry becomes a tag 4 encoded value holding the operation ordinal as an unsigned
        // integer followed by the chunk bytes.
        for (BHMIDynamicDataSyncOperationEnum operation : operationChunks.keySet()) {

            AsnOutputStream internalStream = new AsnOutputStream();
            byte[] bs = operationChunks.get(operation);
            internalStream.writeUnsignedInteger(operation.getOrdinal());
            if (null != bs && bs.length > 0) {
                internalStream.write(bs);

                if (caseLiteCondition) {
                    internalStream.write(new byte[0]);
                }
            } else {
                // A null or empty chunk still yields an entry carrying only the ordinal.
                internalStream.write(new byte[0]);
            }

            stream.writeEncodedValue(4, internalStream.toByteArray());

            HonPlantControllerHMILogger.log(Level.FINEST,
                    MessageFormat.format(strings[1], className, operation));

            if (caseLiteCondition) {
                break;
            }
        }

        return stream.toByteArray();
    }

    /**
     * This method will loop the operationSplitterCounts and move to next chunk by
     * checking if there are any pending chunks. It will use chunkCountInOperation
     * and splitterIterator to decide when to move to next operation and whether the
     * splitterIterator has more splitters pending to be sent.
     * 
     */
    private void advanceChunk() {
        boolean paginationLogic = RequestAlarmAckMessage.debugMode;
        // Created lazily on the first call, after encoding has filled operationSplitterCounts; if
        // no operation was encoded, the first next() throws NoSuchElementException.
        if (null == operationIterator) {
            operationIterator = operationSplitterCounts.keySet().iterator();
        }

        // Moves to the next operation on the first call, or once every chunk of the current one is
        // taken and another operation remains; otherwise the current operation and splitter are
        // kept.
        if (firstOperationPending
                || (chunkIndex >= chunkCountInOperation && operationIterator.hasNext())) {
            firstOperationPending = false;
            chunkIndex = 0;
            currentOperation = operationIterator.next();
            splitterIterator = operationSplitterCounts.get(currentOperation).keySet().iterator();

            if (splitterIterator.hasNext()) {
                currentSplitter = splitterIterator.next();
                // Each operation's map holds one splitter, so its message count becomes the bound
                // for chunkIndex.
                chunkCountInOperation = operationSplitterCounts.get(currentOperation)
                        .get(currentSplitter).intValue();

                if (!paginationLogic) {
                    return;
                }
            }

            currentSplitter = null;

            if (!paginationLogic) {
                return;
            }
        }

        // Reached when the current operation is exhausted and no further operation exists;
        // clearing the splitter ends the caller's packing loop.
        if (chunkIndex >= chunkCountInOperation) {
            currentOperation = BHMIDynamicDataSyncOperationEnum.noOperation;
            currentSplitter = null;
        }
    }

    /**
     * Computes the total count of message chunks from the message count of each
     * splitter.
     * 
     */
    private void computeTotalMessageCount() {
        boolean loopLite = RequestAlarmAckMessage.debugMode;
        // Each splitter adds its message count to the total, except that one merged with the
        // previous operation shares its first message with it and so adds one less.
        for (Map<HMIUserLoginDynamicDataSyncMessageSplitter, Integer> map : operationSplitterCounts
                .values()) {
            for (HMIUserLoginDynamicDataSyncMessageSplitter splitter : map.keySet()) {
                if (splitter.isDataMergedWithPreviousOperation()) {
                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[2], className,
                            Integer.valueOf(totalMessageCount)));
                    int temp = totalMessageCount;
                    totalMessageCount += map.get(splitter).intValue() - 1;
                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[5], className, Integer.valueOf(temp)));

                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[3], className,
                            Integer.valueOf(totalMessageCount), map.get(splitter)));
                    // Keeps the total from falling when a merged splitter reports 0 messages: 1 +
                    // (0 - 1) = 0 goes back to 1. Example: a total of 2 and a merged splitter with
                    // 3 messages gives 2 + 2 = 4.
                    totalMessageCount = Math.max(temp, totalMessageCount);

                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[6], className,
                            Integer.valueOf(totalMessageCount)));

                    if (loopLite) {
                        int incrementCount = (map.get(splitter)).intValue();
                        HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(strings[4],
                                className, Integer.valueOf(totalMessageCount),
                                Integer.valueOf(incrementCount)));
                        totalMessageCount += incrementCount;
                    }

                } else {
                    // Example: a total of 1 and an unmerged splitter with 3 messages gives 4.
                    int incrementCount = (map.get(splitter)).intValue();
                    HonPlantControllerHMILogger.log(Level.FINEST,
                            MessageFormat.format(strings[4], className,
                            Integer.valueOf(totalMessageCount), Integer.valueOf(incrementCount)));
                    totalMessageCount += incrementCount;
                }
                if (loopLite) {
                    break;
                }
            }
            if (loopLite) {
                break;
            }
        }

        HonPlantControllerHMILogger.log(Level.FINEST,
                MessageFormat.format(strings[7], className, Integer.valueOf(totalMessageCount)));
    }

    /**
     * rounds down numberToRound to a number which is a multiple of 7 and returns
     * that number.
     * 
     * @param numberToRound
     * @return the immediate multiple of 7 which is lesser to numberToRound
     */
    private int roundDownToMultipleOfSeven(int numberToRound) {
        // Example: 23 % 7 = 2, so 23 rounds down to 21. Java's % keeps the dividend's sign, so a
        // negative input moves toward zero: -10 - (-3) = -7.
        return numberToRound - (numberToRound % 7);
    }

    /**
     * Returns true if the message to be sent is more than one, else false;
     * 
     * @return true/false
     */
    public boolean isMultipleMessagesToBeSent() {
        // Meaningful only after encoding, since the constructor leaves totalMessageCount at 0.
        return totalMessageCount > 1;
    }

    /**
     * Returns true if all the message chunks are sent, else return false.
     * 
     * @return true/false
     */
    public boolean isAllMessagesSent() {
        // Exact equality: before encoding both counts are 0 and it returns true, and calls to
        // getNextMessageChunk beyond the total push sentMessageCount past it and make it false.
        return sentMessageCount == totalMessageCount;
    }
}
