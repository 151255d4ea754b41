// Stand-in for the host framework's UI environment: work for the UI thread runs at once (the
// stand-in has no UI thread).
package com.tridium.ui;

public final class UiEnv {
  private static final UiEnv INSTANCE = new UiEnv();

  private UiEnv() {}

  public static UiEnv get() { return INSTANCE; }

  public void invokeLater(Runnable r) { r.run(); }
}
