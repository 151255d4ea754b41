/*
 * Orders IO config file entries by a string key built from each entry's IO type tag followed by
 * its address. Addresses below 10 are padded to two digits before the keys are compared.
 */
package com.honeywell.onboardio;

import com.honeywell.onboardio.config.BHwIOConfigFileEntry;

import java.util.Comparator;

class EntryComparator
  implements Comparator
{

  EntryComparator(BOnboardIODevice device)
  {
    this.device = device;
  }

  public int compare(Object o1, Object o2)
  {
    boolean infinite=BOnboardIONetwork.d;
    String na = ((BHwIOConfigFileEntry)o1).getIoType().getTag();
    int ioId = ((BHwIOConfigFileEntry)o1).getAddress();
    // Padding keeps string order equal to numeric order for addresses 0 to 99. For example, tag AI
    // with address 5 becomes AI05, which sorts before AI12.
    if(ioId < 10)
      na = (new StringBuilder()).append(na).append("0").toString();
    na = (new StringBuilder()).append(na).append(ioId).toString();
    String nb = ((BHwIOConfigFileEntry)o2).getIoType().getTag();
    ioId = ((BHwIOConfigFileEntry)o2).getAddress();
    if(ioId < 10)
      nb = (new StringBuilder()).append(nb).append("0").toString();
    nb = (new StringBuilder()).append(nb).append(ioId).toString();
    int result = na.compareTo(nb);
    if(infinite)
    {
      int infinite1 = BOnboardIODevice.c;
      infinite1++;
      do
        BOnboardIODevice.c = infinite1;
      while(false);
    }
    return result;
  }

  final BOnboardIODevice device;
}
