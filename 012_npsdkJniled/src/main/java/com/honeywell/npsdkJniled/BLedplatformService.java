/*
 * Loads a native LED library and polls the station's driver networks on a background thread every
 * 10 seconds, lighting one of six port LEDs per serial port through the native setled0 call.
 * serviceStarted loads the library, fills the OS-path-to-LED-index table and opens the native
 * channel. started launches the poll thread, and both stop hooks set the done flag. Each pass
 * rebuilds the static tables from serial port owners and collects device status strings per LED
 * index into ledgroup. checkstatus turns each group into green, red or yellow, and a port that had
 * devices on the previous pass but has none now gets mode 1, color 4, level 0x71.
 */
package com.honeywell.npsdkJniled;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.tridium.bacnet.stack.link.mstp.BBacnetMstpLinkLayer;
import com.tridium.bacnet.stack.network.BNetworkPort;
import com.tridium.modbusAsync.BModbusAsyncDevice;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import com.tridium.platSerial.npsdk.BSerialPortNpsdk;
import com.tridium.platSerial.npsdk.BSerialPortPlatformServiceNpsdk;
import com.tridium.platform.BPlatformService;
import com.tridium.platform.BPlatformServiceContainer;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.serial.BISerialPort;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLedplatformService extends BPlatformService {
  public BLedplatformService() {
    setPlatformServiceDescription("led services");
  }

//region Property "jniIn"

  /**
   * Slot for the {@code jniIn} property.
   * @see #getJniIn
   * @see #setJniIn
   */
  public static final Property jniIn = newProperty(3, 0, null);

  /**
   * Get the {@code jniIn} property.
   * @see #jniIn
   */
  public int getJniIn() { return getInt(jniIn); }

  /**
   * Set the {@code jniIn} property.
   * @see #jniIn
   */
  public void setJniIn(int v) { setInt(jniIn, v, null); }

//endregion Property "jniIn"

//region Property "jniOut"

  /**
   * Slot for the {@code jniOut} property.
   * @see #getJniOut
   * @see #setJniOut
   */
  public static final Property jniOut = newProperty(0, 0, null);

  /**
   * Get the {@code jniOut} property.
   * @see #jniOut
   */
  public int getJniOut() { return getInt(jniOut); }

  /**
   * Set the {@code jniOut} property.
   * @see #jniOut
   */
  public void setJniOut(int v) { setInt(jniOut, v, null); }

//endregion Property "jniOut"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLedplatformService.class);

//endregion Type
 private volatile Thread t;
   /**
    * Volatile so the poll thread sees writes made from the stop callbacks. The loop reads it only
    * between passes, so a stop takes effect after the current pass and its 10 second sleep.
    */
   private volatile boolean done = false;
   
   private BISerialPort serialPort;
   
   /**
    * The counts come from substring tests in order: "ok" first, then "down", then an exact
    * "{unackedAlarm}". A status that matches none of these counts toward neither tally, which
    * forces yellow.
    */
   public static void checkstatus(ArrayList<String> states, int index) {
	    int ok_index = 0;
	    int down_index = 0;
	    int GREEN = 1;
	    int RED = 2;
	    int YELLOW = 3;
	    int OFF =4; 
	    int LED_MODE_STATIC = 1;
	    int LED_MODE_BLINKING = 2;
	  int totalElements = states.size();

	   
	    for (int e = 0; e < totalElements; e++) 
	    {
	    	if (states.get(e).contains("ok"))
	    	{
	    		ok_index++;
	    	}
	    	else if (states.get(e).contains("down")) {
	    		down_index++;
	    	}
	    	else if(states.get(e).equals("{unackedAlarm}")) {
	    		// An unacknowledged alarm counts as healthy. It reaches this branch because the
	    		// string contains neither "ok" nor "down".
	    		ok_index++;
	   	}
	    	
	    }
	    
	    // Example: ["{ok}", "{down}"] gives ok=1 and down=1 against a total of 2, so yellow is
	    // chosen. An empty list gives 0 == 0, which is green.
	    if (ok_index == totalElements)
	    {
	    	setled0(LED_MODE_STATIC,GREEN,0,index);
	    }
	    else if (down_index == totalElements) 
	    {
	    	setled0(LED_MODE_STATIC,RED,0,index);
	    }
	    else {
	    	setled0(LED_MODE_STATIC,YELLOW,0,index);
	    }
	}

  @Override
  public Type[] getServiceTypes() { return serviceTypes; }
  
  /**
   * Keys are the network number of each MS/TP link's parent port. A repeated number keeps the last
   * link seen, and a failed query yields an empty map.
   */
  private static Map<Integer, String> getNetworkNumberAndSerialNameMapping(BBacnetNetwork network) {

      Map<Integer, String> result = new HashMap<>();
      String bql = "bql:select * from bacnet:BacnetMstpLinkLayer";
      List<BBacnetMstpLinkLayer> links = parseObject(bql, network);
      for (BBacnetMstpLinkLayer link : links) {

          result.put(((BNetworkPort) link.getParent()).getNetworkNumber(), link.getPortName());
      }
      return result;
  }
  
  /**
   * Keys are uppercase serial names, which is why the HMI lookup uppercases its port name.
   */
  private static Map<String, String> getSerialNameAndOsPortNameMapping() {

     Map<String, String> result = new HashMap<>();
     result.put("RS485_1", "/dev/ttymxc1");
     result.put("RS485_2", "/dev/ttymxc2");
     result.put("RS485_3", "/dev/ttymxc3");
     result.put("HMI", "/dev/ttySC0");
     result.put("RS485_R", "/dev/ttymxc0");
     result.put("RS485_4", "/dev/ttySC1");

     return result;
 }
   
  /**
   * Runs the BQL query relative to base and collects every row with an unchecked cast. Any
   * exception returns an immutable empty list, so callers only iterate the result.
   */
  @SuppressWarnings("unchecked")
  private static <T extends BIObject> List<T> parseObject(String bql, BObject base) {
      try {
          List<T> result = new ArrayList<>();
          TableCursor cursor = ((BITable) BOrd.make(bql).get(base)).cursor();
          while (cursor.next()) {
              result.add((T) cursor.get());
          }
          return result;
      } catch (Exception ex) {
          return Collections.emptyList();
      }
  }
   
   /**
    * Each call makes a new thread and stores it in t. An older thread then fails the t ==
    * currentThread test and exits after its current pass.
    */
   public void Ledthreadstart() {
       done = false;
       t = new Thread(new ThreadTest());

       t.start();
   }
   
   /**
    * Only sets the flag and does not interrupt, so a sleeping thread finishes its sleep before it
    * exits.
    */
   public void Ledthreadend() {
       done = true;
   }


   /**
    * The previous-pass lists live in this Runnable, so each new thread starts with them empty and
    * cannot turn off ports lit by an earlier thread.
    */
   class ThreadTest implements Runnable {
     private ArrayList<Integer> previousList =  new ArrayList<>();
     private ArrayList<Integer> prevousmodbusList = new ArrayList<>();
     private ArrayList<Integer> prevouspanelbusList = new ArrayList<>();
       public void run() {
           while (!done && t == Thread.currentThread()) {
               try {
                   doTestBql();
                   Thread.sleep(10000);
               } catch (Exception e) {
                   LOG.log(Level.INFO, "Unable to run led thread: " + e.getMessage());
                   // The rethrow ends the thread, and LEDs stop updating until Ledthreadstart runs
                   // again.
                   throw new RuntimeException(e);
               }

           }

       }
       public void doTestBql()
       {
    	   int index = 10;
    	   BStation station = Sys.getStation();
           // Takes the first platform service container and the first serial port service. If
           // either is absent the indexing throws and the thread ends.
           BPlatformServiceContainer platformServiceContainer = station.getServices().getChildren(BPlatformServiceContainer.class)[0];
           BSerialPortPlatformServiceNpsdk serialPortPlatformServiceNpsdk = platformServiceContainer.getChildren(BSerialPortPlatformServiceNpsdk.class)[0];
           BSerialPortNpsdk serialPortNpsdk[] = serialPortPlatformServiceNpsdk.getChildren(BSerialPortNpsdk.class);
           // The shared static tables are rebuilt from the current serial port owners on every
           // pass.
           BusNametoDev.clear();
           mstp_group.clear();
           
           for(int i = 0; i < serialPortNpsdk.length; i++)
           {
        	   
        	   // Ports owned by BacnetMstp or HMINetwork join mstp_group by LED index. Only those
        	   // indices get a status colour in the BACnet and HMI branches.
        	   if(serialPortNpsdk[i].getOwner().toString().equals("BacnetMstp") || serialPortNpsdk[i].getOwner().toString().equals("HMINetwork")) 
        	   {   
        		   mstp_group.add(DevtoIndex.get(serialPortNpsdk[i].getOsPortName()));
        	   }
        	   else if(!serialPortNpsdk[i].getOwner().toString().equals("none")) {
        		   // Keyed by owner text. The Panelbus and Modbus branches look this map up by
        		   // network name, so a port lights only when its owner equals that name.
        		   BusNametoDev.put(serialPortNpsdk[i].getOwner(), serialPortNpsdk[i].getOsPortName());
        	   }
           }
           // Fresh lists each pass, so statuses from the previous pass never carry over.
           for (int x = 0 ; x < ledgroup.length;x++)
           {
        	   ledgroup[x] = new ArrayList<>();
           }
           // Holds LED indices and is not reset between networks. Indices gathered from an earlier
           // BACnet or HMI network are evaluated again for later ones.
           ArrayList<Integer> mstp_devlist = new ArrayList<>();
           HashSet<Integer> hmstp_devlist = new HashSet<>();
           Map<String,String> serialNameAndOsPortNameMapping = getSerialNameAndOsPortNameMapping();
           String bql = "bql:select * from driver:DeviceNetwork";
           BDeviceNetwork network;
           List<BDeviceNetwork> networks = parseObject(bql,Sys.getStation());
           ArrayList<Integer> modbusdevlist = new ArrayList<>();
           ArrayList<Integer> panelbusdevlist = new ArrayList<>();
           for(BDeviceNetwork n : networks){
        	   network = (BDeviceNetwork) n;
        	   if(n instanceof BBacnetNetwork)
        	   {
        		   Map<Integer, String> networkNumberAndSerialNameMapping = getNetworkNumberAndSerialNameMapping((BBacnetNetwork)n);
        		   bql = "bql:select * from bacnet:BacnetDevice";
        		   List<BBacnetDevice> BballNetwork = parseObject(bql,n);   
        		   for(BBacnetDevice dev: BballNetwork) {
        			   int networkNumber = dev.getAddress().getNetworkNumber();
        			   // Chain example: network number to "RS485_1", then "/dev/ttymxc1", then LED
        			   // index 4. Devices whose network number is not a local MS/TP port are
        			   // skipped.
        			   if (networkNumberAndSerialNameMapping.containsKey(networkNumber)) {
        				   String serialName = networkNumberAndSerialNameMapping.get(networkNumber);
        				   String osPortName = serialNameAndOsPortNameMapping.get(serialName);
        				   index = DevtoIndex.get(osPortName);
        				   ledgroup[index].add(dev.getStatus().toString());                  
        				   mstp_devlist.add(index);
        			   }
        		   }
        		   // Passing through the set removes duplicate indices, so each port is evaluated
        		   // once per network.
        		   hmstp_devlist.addAll(mstp_devlist);
        		   mstp_devlist.clear();
        		   mstp_devlist.addAll(hmstp_devlist);
        		   // An index outside mstp_group gets mode 1, color 4, level 0x71 instead of a
        		   // status colour.
        		   for(int j = 0; j<mstp_devlist.size();j++) {
        			   if (mstp_group.contains(mstp_devlist.get(j))) {
        				   checkstatus(ledgroup[mstp_devlist.get(j)], mstp_devlist.get(j));
        			   }
        			   else
        		   {
        				   setled0(1,4,0x71,mstp_devlist.get(j));
        		   }
        		   }
        	   }
        	    // 10 lies outside the LED range 0..5 and serves as the "no port" value.
        	    index = 10;
        	   if(n instanceof BHMINetwork)
        	   {
        		   String osPortName = serialNameAndOsPortNameMapping.get(((BHMINetwork) n).getHmiMstpLinkLayer().getHmiPort().getPortName().toUpperCase());
        		   bql = "bql:select * from honPlantControllerHMI:HonHMIDevice";
        		   List<BHonHMIDevice> hmiDevs = parseObject(bql,(BHMINetwork) n);
        		   for (BHonHMIDevice dev: hmiDevs) {
        			   // An unmapped port gives 10 and stops the loop before any status is added.
        			   if ((index = DevtoIndex.getOrDefault(osPortName, 10)) == 10) break;
        			   ledgroup[index].add(dev.getStatus().toString());                  
         				mstp_devlist.add(index);
        		   }
        		   hmstp_devlist.addAll(mstp_devlist);
         		   mstp_devlist.clear();
         		   mstp_devlist.addAll(hmstp_devlist);
         		   for(int j = 0; j<mstp_devlist.size();j++) {
         			   if (mstp_group.contains(mstp_devlist.get(j))) {
         				   checkstatus(ledgroup[mstp_devlist.get(j)], mstp_devlist.get(j));
         			   }
         			   else
         		   {
         				   setled0(1,4,0x71,mstp_devlist.get(j));
         		   }
         		   }
        	   }
        	   index = 10;
        	   if(n instanceof BPanelbusNetwork)
        	   {
        		   bql = "bql:select * from clPanelBus:PanelbusDevice";
     			   List<BPanelbusDevice> panelbusdev = parseObject(bql,network);
     			   for(BPanelbusDevice dev: panelbusdev) {
	   						 // Looks up the LED index by network name through BusNametoDev, giving
	   						 // 10 when the network owns no serial port.
	   						 index = DevtoIndex.getOrDefault(BusNametoDev.get(network.getName().toString()), 10);
	   		          		 if(index!= 10) 
	   		          		 ledgroup[index].add(dev.getStatus().toString());
	   		          	 
  		          	 
    		        }
        		   // index still holds the value from the last device. An empty network leaves 10,
        		   // so nothing is evaluated or recorded.
        		   if(index!=10)
        		   {  
        			   panelbusdevlist.add(index);
        			   checkstatus(ledgroup[index], index);    
        		   }
        	   }
        	   index = 10;
        	   if(n instanceof BModbusAsyncNetwork)
        	   {
        		   bql = "bql:select * from modbusAsync:ModbusAsyncDevice";
      			   List<BModbusAsyncDevice> ModbusTcpdev = parseObject(bql,network);
      			   for(BModbusAsyncDevice dev: ModbusTcpdev) {
	   				index = DevtoIndex.getOrDefault(BusNametoDev.get(network.getName().toString()), 10);
	          		 if(index!= 10) 
	          		 ledgroup[index].add(dev.getStatus().toString());
 		          
    		        }
        		   if(index!=10) 
        		   {
        			   modbusdevlist.add(index);
        			   checkstatus(ledgroup[index], index);        		   
        		   }
        	   }     	
           }
           
           // Previous indices minus current ones are ports whose devices vanished. Example:
           // previous [1,4] and current [4] sends only port 1 the mode 1, color 4, level 0x71
           // call.
           if(previousList!= null) {
        	    previousList.removeAll(mstp_devlist);

        	    if (!previousList.isEmpty()) {
        	        // Ports that had devices last time but none now
        	        for (Integer removedItem : previousList) {
       	        		 setled0(1,4,0x71,removedItem);
        	        }
        	    }
           }
           
           // Saved for comparison on the next pass.
           previousList.clear();
           previousList.addAll(mstp_devlist);
          
           // Same comparison as for MS/TP, using the Panelbus indices.
           if(prevouspanelbusList!= null) {
        	    prevouspanelbusList.removeAll(panelbusdevlist);

        	    if (!prevouspanelbusList.isEmpty()) {
        	        // Ports that had devices last time but none now
        	        for (Integer removedItem : prevouspanelbusList) {
       	         		 setled0(1,4,0x71,removedItem);
        	        }
        	    }
           }
           prevouspanelbusList.clear();
           prevouspanelbusList.addAll(panelbusdevlist);
           
           // Same comparison again, using the Modbus indices.
           if(prevousmodbusList!= null) {
        	    prevousmodbusList.removeAll(modbusdevlist);

        	    if (!prevousmodbusList.isEmpty()) {
        	        for (Integer removedItem : prevousmodbusList) {
       	         		 setled0(1,4,0x71,removedItem);
        	        }
        	    }
           }
           prevousmodbusList.clear();
           prevousmodbusList.addAll(modbusdevlist);
          
       }  
   }
  
//region Service

  private static Type[] serviceTypes = new Type[] { TYPE };
  public static final Logger LOG = Logger.getLogger("ledMonitorService");
  public static HashMap<String, String> DevtoRS485 = new HashMap<>(); 
  /**
   * Maps OS device path to LED index 0..5, which matches the six ledgroup slots. It is filled only
   * in serviceStarted.
   */
  public static HashMap<String, Integer> DevtoIndex = new HashMap<>();
  /**
   * Indexed by LED index. Each slot holds the status strings of the devices on that port for the
   * current pass.
   */
  public static ArrayList<String>[] ledgroup = new ArrayList[6];
  /**
   * LED indices of ports owned by BACnet MS/TP or HMI, rebuilt each pass.
   */
  public static ArrayList<Integer> mstp_group = new ArrayList<>();
  /**
   * Maps serial port owner text to OS device path, rebuilt each pass.
   */
  public static HashMap<String, String> BusNametoDev = new HashMap<>();
  
  @Override
  public void serviceStarted() throws Exception {
      // If loadLibrary throws, the remaining puts and openmsg0 are skipped and DevtoIndex stays
      // empty. The failure is logged and swallowed.
      AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
          try {
              LOG.log(Level.INFO, "Start to LEDJNI service");
              System.loadLibrary("npsdkjni");
              DevtoIndex.put("/dev/ttymxc0", 3);
              DevtoIndex.put("/dev/ttymxc1", 4);
              DevtoIndex.put("/dev/ttymxc2", 1);
              DevtoIndex.put("/dev/ttymxc3", 2);
              DevtoIndex.put("/dev/ttySC0", 0);
              DevtoIndex.put("/dev/ttySC1", 5);
              // The return value is not checked.
              openmsg0();
          } catch (Throwable e) {
              LOG.log(Level.INFO, "Unable to load LEDJNI native library");
          }
          return null;
      });
  }

  @Override
  public void serviceStopped() throws Exception {
	  // Signals the poll thread first and then closes the native channel. The thread can still be
	  // finishing a pass at this point.
	  this.Ledthreadend();
	  this.closemsg0();
  }

  @Override
  public void started() throws Exception {
	  // The poll thread starts here. serviceStopped and stopped both signal it to end;
	  // serviceStopped closes the native channel.
	  Ledthreadstart();
  }

  @Override
  public void stopped() throws Exception {
	  this.Ledthreadend();
  }

  native int openmsg0();
  
  native int closemsg0();
  
  /**
   * Static so that the static checkstatus can call it. Its body comes from the npsdkjni library
   * loaded in serviceStarted.
   */
  static native int setled0(int ledMode,int color, int level, int index);
  
  
  
//endregion Service
}
