package com.honeywell.honplantcontroller.hmi.enums;

/**
 * The steps of the key exchange with the panel, in their order: none yet, the panel's certificate
 * asked for and verified, ECDH started, the master secret verified and in use, the shared key
 * derived, verified and in use (the exchange is done); failed when a step fails.
 */
public enum KeyExchangeState {
  NONE,
  CERT_REQUESTED,
  CERT_VERIFIED,
  ECDH_STARTED,
  MST_SECRET_VERIFIED,
  MST_SECRET_CHANGED,
  SHARED_KEY_DERIVED,
  SHARED_KEY_VERIFIED,
  SHARED_KEY_CHANGED,
  FAILED
}
