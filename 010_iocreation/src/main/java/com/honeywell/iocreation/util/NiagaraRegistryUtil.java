/*
 * Wraps the Niagara registry behind one shared instance so callers can list the concrete types
 * under a type spec and turn a TypeInfo into a typed object. Both lookups catch any exception, log
 * a warning through the shared logger and return an empty Optional instead of throwing. The
 * registry comes from an overridable protected method, so a subclass can supply another one.
 */
package com.honeywell.iocreation.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;

/**
 * Abstraction to make calling registry methods a bit easier.
 *
 */
public class NiagaraRegistryUtil {
  private static NiagaraRegistryUtil sharedInstance;
  public static final Logger LOGGER;
  public static boolean toggleFlag;
  private static final String[] decodedStrings;

  static {
    String[] decoded = new String[2];
    decoded[0] = decode("");
    decoded[1] = decode("");
    decodedStrings = decoded;
    sharedInstance = new NiagaraRegistryUtil();
    LOGGER = Logger.getLogger(decode(""));
  }

  // Reverses the XOR masking applied to the embedded strings.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int position = 0; position < chars.length; position++) {
      int key;
      // The key depends only on the position modulo five, so the mask repeats every five
      // characters.
      switch (position % 5) {
      case 0:
        key = 78;
        break;
      case 1:
        key = 78;
        break;
      case 2:
        key = 99;
        break;
      case 3:
        key = 108;
        break;
      default:
        key = 67;
        break;
      }
      chars[position] = (char) (chars[position] ^ key);
    }
    return new String(chars).intern();
  }

  protected NiagaraRegistryUtil() {
    // no-arg constructor
  }

  public static NiagaraRegistryUtil instance() {
    return sharedInstance;
  }

  /**
   * Empty only when a step throws; a spec whose types are all abstract or interfaces yields a
   * present, zero-length array.
   */
  public Optional<TypeInfo[]> getImplementersOfTypeSpec(String typeSpec) {
    Optional<TypeInfo[]> implementers = Optional.empty();
    try {
      Registry registry = getNiagaraRegistry();
      TypeInfo spec = registry.getType(typeSpec);
      TypeInfo[] infos = registry.getTypes(spec);

      // Interfaces and abstract types are dropped because they cannot be instantiated.
      List<TypeInfo> infoList = Arrays.asList(infos).stream()
          .filter(NiagaraRegistryUtil::isConcreteType).collect(Collectors.toList());

      implementers = Optional.of(infoList
          .toArray(new TypeInfo[infoList.size()]));
    } catch (Exception ex) {
      LOGGER.warning(() -> formatTypeSpecMessage(typeSpec, ex));
    }

    return implementers;
  }

  /**
   * The cast is unchecked, so a mismatch between T and the real instance shows up as a
   * ClassCastException where the caller uses the value, not here.
   */
  @SuppressWarnings("unchecked")
  public <T> Optional<T> convertTypeInfoToClass(TypeInfo typeInfo) {
    if (null == typeInfo) {
      return Optional.empty();
    }

    try {
      // Interface or abstract types return empty without calling getInstance.
      if (!typeInfo.isInterface() && !typeInfo.isAbstract()) {
        return Optional.of((T) typeInfo.getInstance());
      }

    } catch (Exception ex) {
      LOGGER.warning(() -> formatTypeInfoMessage(typeInfo, ex));
    }

    return Optional.empty();
  }

  /**
   * Protected and non-static, so a subclass can return a different registry to both lookups.
   */
  protected Registry getNiagaraRegistry() {
    return Sys.getRegistry();
  }

  private static boolean isConcreteType(TypeInfo typeInfo) {
    return !typeInfo.isInterface() && !typeInfo.isAbstract();
  }

  private static String formatTypeSpecMessage(String typeSpec, Exception ex) {
    return MessageFormat.format(decodedStrings[0], typeSpec, ex);
  }

  private static String formatTypeInfoMessage(TypeInfo info, Exception ex) {
    return MessageFormat.format(decodedStrings[1], info, ex);
  }
}
