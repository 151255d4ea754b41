/*
 * Opens the IO default configuration dialog from the workbench and offers static loading and
 * saving of the BIOCreationConfig document. loadConfig decodes the config file. If decoding
 * throws, it resolves a fallback file by ord, rewrites that file's XML through convertToLocalFile
 * and normalizeElement, copies the result to a file under the home directory and decodes again. On
 * every path it then finds helper implementations in the type registry, instantiates them and sets
 * the static availability flags. The two is...Available methods report those flags, which only
 * change once loadConfig has run.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.config.BIOCreationConfig;
import com.honeywell.iocreation.util.BIIOCreationHelper;
import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.iocreation.util.NiagaraRegistryUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbTool;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

@NiagaraType
/*
 Tool to configure new or Save changes to IO Module
 */
public class BIODefaultConfigurationTool
        extends BWbTool {

    /**
     * Type spec whose registry implementers loadHelpers collects as IO creation helpers.
     */
    protected static String honIoCreationHelperTypeSpec = decode("");
    // flag set when a panelbus module helper is registered
    private static boolean panelbusAvailable = false;
    /**
     * Set by detectAvailableModules when a helper reports the on-board type; stays false until
     * loadConfig has run.
     */
    private static boolean onBoardIOAvailable = false;
    /**
     * Registry type infos found by loadHelpers; addAll appends to this list rather than replacing
     * it.
     */
    protected static List<TypeInfo> honIoCreationHelperTypes
            = new ArrayList<>();
    /**
     * Instances resolved from the type infos, replaced as a whole in loadHelpers and scanned by
     * detectAvailableModules.
     */
    protected static List<BIIOCreationHelper> honIoCreationHelpers
            = new ArrayList<>();
    ;
    public static final Type TYPE = Sys.loadType(BIODefaultConfigurationTool.class);

    public Type getType() {
        return TYPE;
    }

    /**
     * Only shows the dialog; returning null means no command artifact is handed back to the shell.
     */
    public CommandArtifact invoke(BWbShell shell)  throws Exception {
        new BIODefaultConfigDialog(shell).show();
        return null;
    }


    public static final String ONBOARD_IO_HELPER = decode("");
    public static final String PANELBUS_HELPER = decode("");
    /**
     * Load IO Creation Config file
     * @return BIOCreationConfig
     */
    public static  BIOCreationConfig loadConfig() {


        // Default returned when the file is absent or when both decode attempts fail.
        BIOCreationConfig config = new BIOCreationConfig();

        try {
            // decodeConfig hands back this default when the file does not exist, so only a failing
            // decode reaches the catch.
            config = decodeConfig( config);

        }catch (Exception ex){
            BIFile file = null;
            BOrd ord = BOrd.make(BIOCreationConfig._pathConfigFile);
            if(null != ord){
                file =(BIFile) ord.resolve().get();
                if(null != file) {
                    File file1 = convertToLocalFile(file);
                    try {
                        // Overwrites the target with the rewritten bytes; with only
                        // TRUNCATE_EXISTING and no CREATE, Files.write throws if the target does
                        // not exist, and config keeps its default.
                        Files.write(Helper.getNiagaraHomeDirectoryAPI().toPath().resolve(strings[11]).resolve(strings[14]), Files.readAllBytes(file1.toPath()), StandardOpenOption.TRUNCATE_EXISTING);
                        config= decodeConfig( config);
                    } catch (Exception exception) {
                        // Logs the message of the first decode failure, not of this inner
                        // exception.
                        ModuleLog.error(strings[13]+ex.getMessage());
                    }
                }

            }else{
                ModuleLog.error(strings[12]+ex.getMessage());
            }
        }
        // Helper discovery runs whether or not decoding succeeded.
        loadHelpers();
        detectAvailableModules();



        return config;

      }

    /**
     * Decodes the config file into a BIOCreationConfig
     * @param config value returned when the config file does not exist
     * @return the decoded config, or the given one
     * @throws Exception if the file cannot be decoded
     */
      private static BIOCreationConfig decodeConfig( BIOCreationConfig config)throws Exception{
          File file = BFileSystem.INSTANCE.pathToLocalFile(BIOCreationConfig._pathConfigFile);
          if(file.exists()) {
              // try-with-resources closes the decoder; a document of another type fails the cast
              // with ClassCastException, which loadConfig catches.
              try (ValueDocDecoder decoder = new ValueDocDecoder(file)) {
                  config = (BIOCreationConfig) decoder.decodeDocument();
              }
          }
        return config;
      }


      /**
       * Parses the resolved file as XML and walks three levels: root children, their children
       * (passed to normalizeElement) and grandchildren, whose attributes are rebuilt. The tree is
       * written to a local file that is returned even if parsing or writing failed; errors are
       * only logged.
       */
      private static File convertToLocalFile(BIFile file){
          File file1 = new File(strings[4]);
          String randomString = "";
          try{
              XElem xElem = XParser.make(file.getInputStream()).parse(true);
              XElem elems[] = xElem.elems();
              for(int i=0;i<elems.length;i++){
                  XElem elems1[] = elems[i].elems();
                  int attrindex = elems[i].attrIndex(randomString);
                  // arr1[0] is the prefix from the first-level element that is reused in every
                  // grandchild below it.
                  String arr1[] = elems[i].attrValue(attrindex).split(randomString);
                  for(int j=0;j<elems1.length;j++){
                      XElem ele = elems1[j];
                      normalizeElement(ele);
                      XElem elems2[] = ele.elems();
                      for(int k=0;k<elems2.length;k++){
                          try {
                              if (elems2[k].attrIndex(randomString) > 0) {
                                  elems2[k].removeAttr(elems2[k].attrIndex(randomString));
                              }
                          }catch(Exception ex){
                              throw ex;
                          }
                          int index = elems2[k].attrIndex(randomString);
                          if(index>=0) {
                              String attrValue =elems2[k].attrValue(elems2[k].attrIndex(randomString));
                              elems2[k].removeAttr(elems2[k].attrIndex(randomString));
                              String[] arr2 = attrValue.split(randomString);
                              // The new value joins the parent's first part with the second part
                              // of the grandchild's own split; arr2 needs at least two parts, or
                              // the exception ends the whole walk.
                              elems2[k].addAttr(randomString,arr1[0]+randomString+arr2[1]);
                              String eleid = elems2[k].name();

                          }
                      }
                  }
              }
              // Written only when the entire walk succeeded; any exception skips the write.
              xElem.write(file1);
          }catch(Exception ex){
              ModuleLog.error(strings[3] + ex.getMessage());
          }
          return file1;
      }

    /**
     * When both attributes are present, and the id's second part and the type match the configured
     * values (ignoring case), both attributes are replaced. The id keeps its first part plus a
     * fixed suffix, and the type gets a fixed value. Otherwise the element is left unchanged.
     */
    private static void normalizeElement(XElem elem) {
        int index = elem.attrIndex("");
        int index1 = elem.attrIndex("");
        if (index < 0 || index1 < 0) return;

        String idValue = elem.attrValue(index);
        // idParts[1] needs at least two parts; otherwise the index exception propagates to
        // convertToLocalFile's catch.
        String[] idParts = idValue.split("");

        String typeValue = elem.attrValue(index1);

        boolean matchesPattern = idParts[1].equalsIgnoreCase(strings[8])
                && typeValue.equalsIgnoreCase(strings[6]);

        if (!matchesPattern) return;

        elem.removeAttr(elem.attrIndex(""));
        elem.removeAttr(elem.attrIndex(""));

        elem.addAttr("", idParts[0] + "" + strings[7]);
        elem.addAttr("", strings[5]);

        String elemName = elem.name();
    }

    /**
     * Encodes the config into the config file
     * @param config config to save
     * @return true if the config was saved
     */
    public static boolean saveConfig( BIOCreationConfig config){
        try {
            // mkdir creates only the last directory level, so its parent must already exist.
            File directory = BFileSystem.INSTANCE.pathToLocalFile(BIOCreationConfig._pathIoCreationDir);

            if (!directory.exists()) directory.mkdir();
            File file = BFileSystem.INSTANCE.pathToLocalFile(BIOCreationConfig._pathConfigFile);
            // Deletes, then recreates, so the encoder writes into an empty file; failure of either
            // step throws and the method returns false.
            if (file.exists()) {
                if (!file.delete()) {
                    throw new Exception(strings[2]);
                }
            }
            if (!file.createNewFile()) {
                throw new Exception(strings[0]);
            }
            try (ValueDocEncoder encoder = new ValueDocEncoder(file)) {
                encoder.encodeDocument(config);
                // Flushes before the try-with-resources close, so the document is complete before
                // true is returned.
                encoder.flush();
            }
            return true;
        }catch(Exception ex){
            ModuleLog.error(strings[1]+ex.getMessage());
            return false;
        }
    }


    private static Optional<TypeInfo[]> findHelperTypes(String t) {
        return NiagaraRegistryUtil.instance().getImplementersOfTypeSpec(t);
    }
    /**
     * If the registry finds no implementers, both lists stay as they are; types whose class cannot
     * be resolved are filtered out, so the helper list can be shorter than the type list.
     */
    private static void loadHelpers() {
        Optional<TypeInfo[]> e = findHelperTypes(honIoCreationHelperTypeSpec);
        if (e.isPresent()) {
            TypeInfo[] typeInfos = e.get();
            honIoCreationHelperTypes.addAll(Arrays.asList(typeInfos));
            honIoCreationHelpers = Arrays.asList(typeInfos).stream()
                    .map(BIODefaultConfigurationTool::resolveHelper)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toList());
        }
    }

    /**
     * else-if counts each helper toward at most one flag; flags are only ever set true here, never
     * cleared.
     */
    private static void detectAvailableModules() {
        for (BIIOCreationHelper helper : honIoCreationHelpers) {
            if (helper.getIoCreationHelperType().equals(strings[10])) {
                onBoardIOAvailable = true;
            } else if (helper.getIoCreationHelperType().equals(strings[9])) {
                panelbusAvailable = true;
            }

        }
    }

    public static boolean isPanelbusModuleAvailable() {
        return panelbusAvailable;
    }

    public static boolean isOnBoardIOModuleAvailable() {
        return onBoardIOAvailable;
    }

    private static Optional<BIIOCreationHelper> resolveHelper(TypeInfo helperType) {
        return NiagaraRegistryUtil.instance().convertTypeInfoToClass(helperType);
    }

    // Strings are stored XOR-ed with a repeating five-value key
    private static String decode(String encoded) {
        // The key depends on the position modulo 5; for example, index 7 gives 7 % 5 = 2, so case
        // 2 applies, and XOR with the same key restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Messages, file names and attribute values read by fixed index in the methods above, so the
     * order of the entries must match those indices.
     */
    private final static String strings[] = new String[15];

    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // Runs at class initialization, so the table is filled before any static method can read
        // it.
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }
}
