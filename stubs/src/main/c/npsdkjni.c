// Stand-in for the controller's native port LED library `npsdkjni`, which
// com.honeywell.npsdkJniled.BLedplatformService loads with System.loadLibrary:
// openmsg0 opens the channel to the six port LEDs (indexes 0..5), setled0 sets one LED
// (mode 1 static / 2 blinking, colour 1 green / 2 red / 3 yellow / 4 off, level), closemsg0
// closes the channel. It keeps each LED's state and prints, on the JVM's System.out, the
// channel's opening and closing and each LED change; a call on a closed channel or for an index
// outside 0..5 is printed and gives -1. The build compiles it with gcc into target/.

#include <jni.h>
#include <stdio.h>

#define LEDS 6

static int open_;
static int led[LEDS][3]; /* mode, colour, level; mode 0: not set since the channel opened */

static void print(JNIEnv *env, const char *text)
{
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jobject out = (*env)->GetStaticObjectField(env, sys,
      (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
  jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
  (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static const char *name(int v, const char **names, int n)
{
  return v >= 1 && v <= n ? names[v - 1] : "?";
}

JNIEXPORT jint JNICALL Java_com_honeywell_npsdkJniled_BLedplatformService_openmsg0(JNIEnv *env, jobject self)
{
  for (int i = 0; i < LEDS; i++) led[i][0] = led[i][1] = led[i][2] = 0;
  open_ = 1;
  print(env, "led: channel opened");
  return 0;
}

JNIEXPORT jint JNICALL Java_com_honeywell_npsdkJniled_BLedplatformService_closemsg0(JNIEnv *env, jobject self)
{
  print(env, open_ ? "led: channel closed" : "led: close refused, the channel is not open");
  if (!open_) return -1;
  open_ = 0;
  return 0;
}

JNIEXPORT jint JNICALL Java_com_honeywell_npsdkJniled_BLedplatformService_setled0(JNIEnv *env, jclass cls,
    jint mode, jint colour, jint level, jint index)
{
  static const char *modes[] = { "static", "blinking" };
  static const char *colours[] = { "green", "red", "yellow", "off" };
  char text[128];
  if (!open_ || index < 0 || index >= LEDS) {
    snprintf(text, sizeof text, "led %d: refused, %s", (int)index, open_ ? "no such LED" : "the channel is not open");
    print(env, text);
    return -1;
  }
  if (led[index][0] == mode && led[index][1] == colour && led[index][2] == level) return 0;
  led[index][0] = mode;
  led[index][1] = colour;
  led[index][2] = level;
  snprintf(text, sizeof text, "led %d: %s %s, level %d", (int)index, name(mode, modes, 2), name(colour, colours, 4), (int)level);
  print(env, text);
  return 0;
}
