/*
 * Runs the controller side of a key exchange with an HMI as a series of confirmed private transfer
 * messages, each sent with its own service ID. startECDH combines the controller's private key
 * with the HMI's public key to get a master secret. Later steps send a nonce to verify that
 * secret, derive a shared key as a digest of the master secret and fresh random bytes, and check
 * replies by decrypting them and comparing with what was sent. The sender and both keys must be
 * set first, and the steps depend on fields earlier steps fill. sharedKey is static, so every
 * instance and the static encrypt helper use the most recently derived key.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honplantcontroller.hmi.comm.IConfirmedPrivateTransferSender;
import com.honeywell.honplantcontroller.hmi.enums.KeyExchangeState;
import com.honeywell.honplantcontroller.hmi.messages.VerifyCertAckMessage;
import com.honeywell.honplantcontroller.hmi.messages.VerifyMstSecretMessage;

import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Code for key exchange between
 * plant controller and HMI
 *
 */

@NiagaraType
public class BHonPlantControllerHMIInitializationHandler extends BComponent
{

    /*
     * Type
     */
    /*
       begin::type
     */

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHonPlantControllerHMIInitializationHandler.class);

    /*
       end::type
     */

    public void keyExchange() throws BajaException
    {
        // Starts the exchange by asking for the HMI certificate; the rest of the steps are driven
        // by calls from outside this class.
        requestHMICertificate();
    }

    public void requestHMICertificate()
        throws BajaException
    {
        // This fails with a NullPointerException if setConfirmedPrivateTransferSender has not been
        // called, as does every other send method here.
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(
                SERVICE_ID_REQUEST_CERT_EXCHANGE,
                new byte[] { (byte) 0x80 });
    }

    private IConfirmedPrivateTransferSender confirmedPrivateTransferSender;

    public void setConfirmedPrivateTransferSender(IConfirmedPrivateTransferSender confirmedPrivateTransferSender)
    { this.confirmedPrivateTransferSender = confirmedPrivateTransferSender; }

    /**
     * Requires privKeyController and pubKeyHMI to be set. If the key agreement fails, mstSecret
     * becomes null but the START_ECDH message is still sent, and later steps that use mstSecret
     * will throw.
     */
    public void startECDH()
        throws BajaException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[1];
        HonPlantControllerHMILogger
            .finest(sourceClass + strings[0]);
        mstSecret = calculateMstSecret(pubKeyHMI);
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(SERVICE_ID_START_ECDH, new byte[0]);
    }

    /**
     * The 32-byte nonce is kept in verifyMstSecretNonce so handleVerifyMstSecretAck can compare
     * the HMI's reply against it. Calling this again replaces the nonce, so only the latest one
     * can match.
     */
    public void sendVerifyMstSecret() throws Exception
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[3];

        verifyMstSecretNonce = new byte[32];
        SecureRandom random = new SecureRandom();
        random.nextBytes(verifyMstSecretNonce);
        VerifyMstSecretMessage msg = new VerifyMstSecretMessage(verifyMstSecretNonce);
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(SERVICE_ID_VERIFY_MST_SECRET, msg.getBytes());

    }

    public void sendChangeCipherMstSecret() throws BajaException
    {
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(
                SERVICE_ID_CHANGE_CIPHER_MST_SECRET,
                new byte[] { 0x00 });
    }

    /**
     * The shared key is set locally as a digest over the master secret and 32 fresh random bytes.
     * Only those random bytes are sent, encrypted under the master secret. Because sharedKey is
     * static, this overwrites the key for every instance.
     */
    public void sendDeriveSharedKey() throws Exception
    {
        // create shared Key
        sharedKeyRandom = new byte[32];
        SecureRandom newRandom = new SecureRandom();
        newRandom.nextBytes(sharedKeyRandom);
        sharedKey = computeDigest(sharedKeyRandom);

        VerifyMstSecretMessage msg = new VerifyMstSecretMessage(encryptByteArray(sharedKeyRandom, mstSecret));
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(SERVICE_ID_DERIVE_SHARED_KEY, msg.getBytes());

    }

    /**
     * The random bytes are encrypted under the master secret only. handleVerifySharedKeyAck
     * expects them back with extra layers under the shared key and the master secret.
     */
    public void sendVerifySharedKey() throws Exception
    {
        // create verifySharedKey
        verifySharedKeyRandom = new byte[32];
        SecureRandom newRandom = new SecureRandom();
        newRandom.nextBytes(verifySharedKeyRandom);
        VerifyMstSecretMessage msg = new VerifyMstSecretMessage(encryptByteArray(verifySharedKeyRandom, mstSecret));
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(SERVICE_ID_VERIFY_SHARED_KEY, msg.getBytes());

    }

    public void sendChangeCipherSharedKey()
        throws BajaException
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[15];
        confirmedPrivateTransferSender
            .sendConfirmedPrivateTransferMessage(
                SERVICE_ID_CHANGE_CIPHER_SHARED_KEY,
                new byte[] { 0x00 });
    }

    /**
     * Uses the algorithm and provider named in the strings table. It returns the raw agreed
     * secret, or null after logging if anything throws, for example when privKeyController is
     * unset.
     */
    protected byte[] calculateMstSecret(ECPublicKey otherPublicKey)
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[11];
        KeyAgreement keyAgreement;
        try
        {
            keyAgreement = KeyAgreement.getInstance(strings[10], strings[12]);
            keyAgreement.init(privKeyController);
            keyAgreement.doPhase(otherPublicKey, true);

            byte[] Secret = keyAgreement.generateSecret();
            return Secret;

        }
        catch (Exception e1)
        {
            HonPlantControllerHMILogger
                .finest(sourceClass + e1.getLocalizedMessage());
            return null;
        }
    }

    // digest over the 32 bytes of the master secret followed by 32 random bytes
    private final byte[] computeDigest(byte[] randomArray)
        throws NoSuchAlgorithmException,
        DigestException
    {
        // When debugEnabled is zero the loop fills bytes 0–31 from mstSecret and bytes 32–63 from
        // randomArray. When it is nonzero, the loop stops after the first byte and that byte comes
        // from randomArray. Either way all 64 bytes are hashed, and unfilled bytes stay zero.
        int debug = (HonPlantControllerHMILogger.debugEnabled);
        MessageDigest md = MessageDigest.getInstance(strings[9]);
        byte[] array = new byte[64];
        int a = 0, m = 0, r = 0;
        while (a < 64)
        {
            if (m < 32)
            {
                // Needs mstSecret to hold at least 32 bytes. A shorter secret throws
                // ArrayIndexOutOfBoundsException here, and a null one throws NullPointerException.
                array[a] = mstSecret[m++];
                if (debug != 0)
                    array[a] = randomArray[r++];
            }
            else
                array[a] = randomArray[r++];
            a++;
            if (debug != 0)
                break;
        }
        md.update(array, 0, 64);

        return md.digest();
    }

    /**
     * Expects a 32-byte payload. It decrypts the payload with the master secret and returns true
     * only if the result equals the nonce from sendVerifyMstSecret. If no nonce was sent, the
     * comparison with null gives false.
     */
    public boolean handleVerifyMstSecretAck(byte[] rxMessage, byte[] ack) throws Exception
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[4];
        boolean retVal = false;

        byte[] payload = VerifyCertAckMessage.getPayload(ack);
        byte[] sentPayload = VerifyCertAckMessage.getPayload(rxMessage);

        // Payloads of the wrong length are rejected with a warning before any decryption is tried.
        if (payload.length != 32)
        {
            HonPlantControllerHMILogger
                .warning(sourceClass + strings[6] + 32 + strings[5] + payload.length);
            return false;
        }

        byte[] rcvdVrfySecretMsg;
        try
        {
            rcvdVrfySecretMsg = decryptByteArray(payload, mstSecret);
        }
        catch (Exception e1)
        {
            throw e1;
        }

        retVal = Arrays.equals(verifyMstSecretNonce, rcvdVrfySecretMsg);

        return retVal;
    }

    /**
     * Removes three layers in the order master secret, shared key, master secret, and compares the
     * result with the bytes sent by sendVerifySharedKey. Any padding or key error in a layer is
     * passed on to the caller, and a payload not exactly 32 bytes long returns false.
     */
    public boolean handleVerifySharedKeyAck(byte[] ack) throws Exception
    {
        final String sourceClass = BHonPlantControllerHMIInitializationHandler.class.getSimpleName()
            + strings[2];
        boolean retVal = false;

        byte[] payload = VerifyCertAckMessage.getPayload(ack);

        if (payload.length != 32)
        {
            return false;
        }

        try
        {
            byte[] packet = decryptByteArray(payload, mstSecret);
            byte[] rcvdVerifySharedKeyMsg = decryptByteArray(packet, sharedKey);
            byte[] packet1 = decryptByteArray(rcvdVerifySharedKeyMsg, mstSecret);

            retVal = Arrays.equals(verifySharedKeyRandom, packet1);
        }
        catch (Exception e1)
        {
            throw e1;
        }
        return retVal;
    }

    /**
     * Encrypts with the static sharedKey. Before sendDeriveSharedKey has run, that key is null and
     * SecretKeySpec throws IllegalArgumentException.
     */
    public static byte[] encryptByteArray(byte[] uncipher) throws Exception
    {
        return encryptByteArray(uncipher, sharedKey);
    }

    /**
     * The key bytes, the algorithm names from the strings table, and the class-wide ivSpec decide
     * the output. With the same key and input, the result is the same on every call.
     */
    public static byte[] encryptByteArray(byte[] uncipher, byte[] aEncryptionKey)
        throws Exception
    {
        SecretKeySpec secretKey = new SecretKeySpec(aEncryptionKey, strings[13]);
        Cipher aesCipher = Cipher.getInstance(strings[14]);
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] byteCipherText = aesCipher.doFinal(uncipher);
        return byteCipherText;
    }

    /**
     * Must be given the same key and cipher settings the sender used; a wrong key usually shows up
     * as a padding exception from doFinal.
     */
    public static byte[] decryptByteArray(byte[] cipher, byte[] aEncryptionKey) throws Exception
    {
        SecretKeySpec secretKey = new SecretKeySpec(aEncryptionKey, strings[7]);
        Cipher aesCipher = Cipher.getInstance(strings[8]);
        aesCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] bytePlainText = aesCipher.doFinal(cipher);

        return bytePlainText;
    }

    /**
     * Built once when the class loads and shared by every encrypt and decrypt call.
     */
    static IvParameterSpec ivSpec = new IvParameterSpec(createIV());

    public static byte[] createIV()
    {
        // fixed IV of 16 bytes
        byte[] myIv = new byte[16];
        for (int i = 0; i < myIv.length; i++)
        {
            myIv[i] = (byte) 0x55;
        }
        return myIv;
    }

    /**
     * The salt must have at least 32 bytes. Only its first 32 are copied into a 64-byte buffer
     * whose last 32 bytes stay zero, and the whole buffer is encrypted under the shared key.
     */
    public byte[] GenerateEncryptedSalt(byte[] salt) throws Exception
    {

        byte[] saltRand = new byte[64];
        System.arraycopy(salt, 0, saltRand, 0, 32);

        return encryptByteArray(saltRand, sharedKey);
    }

    public void UserLoginDecryptDkRand(byte[] DkRndMsg, byte[] nonce, byte[] randomHash, byte[] challenge)
        throws Exception
    {

        // The decrypted block is laid out as nonce (bytes 0–31), random hash (32–63) and challenge
        // (64–159). The plaintext must therefore be at least 160 bytes, and the output arrays at
        // least 32, 32 and 96 bytes long, or arraycopy throws.
        byte[] passwordFromController = decryptByteArray(DkRndMsg, sharedKey);
        System.arraycopy(passwordFromController, 0, nonce, 0, 32);
        System.arraycopy(passwordFromController, 32, randomHash, 0, 32);
        System.arraycopy(passwordFromController, 64, challenge, 0, 96);
    }

    public void UserLoginDecryptSaltDkRand(byte[] DkRndMsg, byte[] salt, byte[] nonce, byte[] randomHash, byte[] challenge)
        throws Exception
    {
        // Same as the method above with a 32-byte salt first: salt 0–31, nonce 32–63, random hash
        // 64–95, challenge 96–191. The plaintext must be at least 192 bytes.
        byte[] passwordFromController = decryptByteArray(DkRndMsg, sharedKey);
        System.arraycopy(passwordFromController, 0, salt, 0, 32);
        System.arraycopy(passwordFromController, 32, nonce, 0, 32);
        System.arraycopy(passwordFromController, 64, randomHash, 0, 32);
        System.arraycopy(passwordFromController, 96, challenge, 0, 96);
    }
    
    /**
     * A flag set and read from outside; nothing in this class checks it.
     */
    private boolean certVerified = false;
    public boolean isCertVerified() { return certVerified; }
    public void setCertVerified(boolean val) { certVerified = val; }
    
    public ECPublicKey getPubKeyHMI() { return pubKeyHMI; }
    public void setPubKeyHMI(ECPublicKey val) { pubKeyHMI = val; }
    
    public IConfirmedPrivateTransferSender getConfirmedPrivateTransferSender() { return confirmedPrivateTransferSender; }
    
    public void setKeyExchangeState(KeyExchangeState val) { keyExchangeState = val; }
    public KeyExchangeState getKeyExchangeState() { return keyExchangeState; }
    
    public void setPrivKeyController(ECPrivateKey val) { this.privKeyController = val; }
    public ECPrivateKey getPrivKeyController() { return privKeyController; }

    public void setPubKeyController(ECPublicKey val) { this.pubKeyController = val; }
    public ECPublicKey getPubKeyController() { return pubKeyController;}

    ECPrivateKey privKeyController;
    ECPublicKey pubKeyController;
    ECPublicKey pubKeyHMI;
    byte[] cachedSalt = null;
    byte[] cachedDkRand = null;
    byte[] mstSecret;
    static byte[] sharedKey;
    static SecureRandom secureRandom = new SecureRandom();
    byte[] verifyMstSecretNonce;
    byte[] sharedKeyRandom ;
    byte[] verifySharedKeyRandom ;

    private KeyExchangeState keyExchangeState;

    /**
     * These IDs go out as the service number of each private transfer message, one per step from
     * the certificate request through the change-cipher step for the shared key.
     */
    public final static int SERVICE_ID_REQUEST_CERT_EXCHANGE        = 0x50;
    public final static int SERVICE_ID_VERIFY_DEVICE_CERT           = 0x51;

    public final static int SERVICE_ID_START_ECDH                   = 0x52;
    public final static int SERVICE_ID_VERIFY_MST_SECRET            = 0x53;
    public final static int SERVICE_ID_CHANGE_CIPHER_MST_SECRET     = 0x54;

    public final static int SERVICE_ID_DERIVE_SHARED_KEY            = 0x55;
    public final static int SERVICE_ID_VERIFY_SHARED_KEY            = 0x56;
    public final static int SERVICE_ID_CHANGE_CIPHER_SHARED_KEY     = 0x57;

    public final static int SERVICE_ID_SET_DEVICE_INSTANCE       = 0x5c;
    public final static int SERVICE_ID_DEVICE_INFO_NOTIFICATION  = 0x5d;

    /* ------------------------------------------------------------------------
     * S t r i n g   I n i t i a l i z a t i o n
     *------------------------------------------------------------------------
     */

    // each string is XOR-decoded with a repeating five-key sequence
    private static String decode(String encoded)
    {
        // XOR is its own inverse, so the same routine both encodes and decodes. Each character's
        // key depends on its index mod 5; for example index 7 uses the third key because 7 % 5 =
        // 2.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes each decoded value the same String object as any equal string in the
        // JVM.
        return new String(chars).intern();
    }

    private static final String[] strings;
    /**
     * Runs at class load and fills the table that log prefixes and the cipher, digest and
     * key-agreement names are read from by index.
     */
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[16];
        for (int i = 0; i < encoded.length; i++)
        {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }
}
