/*
 * Extracts fields from vCard text into VCard objects, adding one card per parseStream call whose
 * text contains the end marker. The cards collect in cardsFound across calls. Each field is found
 * by a literal key, and valueAt takes its value up to the end of that line.
 */
package com.daldevex.harmony.devices.bluetooth;

import java.util.LinkedList;
import java.util.List;

public class VCardParser
{
  private static final String BEGIN_STRING = "BEGIN:VCARD";
  private static final String END_STRING = "END:VCARD";
  
  private static final String CELL_PHONE_STRING = "TELCELL:";
  private static final String HOME_PHONE_STRING = "TELHOME:";
  private static final String WORK_PHONE_STRING = "TELWORK:";
  private static final String NAME_STRING = "N:";
  private static final String BDAY_PHONE_STRING = "BDAY:";
  private static final String PHOTO_STRING = "PHOTO";

/**
 * Shared by all parseStream calls and returned directly by getCardsFound, so callers see cards
 * added later.
 */
private List<VCard> cardsFound = new LinkedList<VCard>();

 
  /**
   * Parses a raw vCard string and adds a card for it once the end marker is present.
   * 
   * @param readin - the raw vCard text
   */
  public void parseStream(String readin)
  {
   
	if(readin.contains(BEGIN_STRING)){
		
    }
	
    // Nothing is added unless the end marker is present. The card is added before its fields are
    // set, and the setters below fill that same object.
    if(readin.contains(END_STRING)){
    	VCard card = new VCard();
    	cardsFound.add(card);
    	
    	//unload the values found
    	//find the fullName
    	if(readin.contains(NAME_STRING)){
    		// An "N:" counts only at the start of the text or right after a line break, which
    		// skips the one inside "FN:". For example, in "FN:Ann\nN:Lee;Ann" the first hit at
    		// index 1 follows 'F', so the search resumes and finds index 7, giving "Lee;Ann". If
    		// no hit qualifies, indexOf reaches -1 and no name is set.
    		int start = readin.indexOf(NAME_STRING);
    		while(start > 0 && readin.charAt(start - 1) != '\n' && readin.charAt(start - 1) != '\r'){
    			start = readin.indexOf(NAME_STRING, start + 1);
    		}
    		
    		if(start >= 0){
    			String name = valueAt(readin, start + NAME_STRING.length());
    			card.setFullName(name);
    		}
    	}
    	
    	if(readin.contains(CELL_PHONE_STRING)){
    		// The phone and birthday keys match anywhere in the text, and only their first
    		// occurrence is used.
    		int start = readin.indexOf(CELL_PHONE_STRING);
    		
    		String name = valueAt(readin, start + CELL_PHONE_STRING.length());
    		card.setCellPhone(name);
    	}
    	
    	if(readin.contains(HOME_PHONE_STRING)){
    		int start = readin.indexOf(HOME_PHONE_STRING);
    		
    		String name = valueAt(readin, start + HOME_PHONE_STRING.length());
    		// Home and work numbers are appended to the cell phone value with " , ", so with all
    		// three present it reads cell , home , work.
    		card.setCellPhone(card.getCellPhone() + " , " + name);
    	}
    	
    	if(readin.contains(WORK_PHONE_STRING)){
    		int start = readin.indexOf(WORK_PHONE_STRING);
    		
    		String name = valueAt(readin, start + WORK_PHONE_STRING.length());
    		card.setCellPhone(card.getCellPhone() + " , " + name);
    	}
    	
    	if(readin.contains(BDAY_PHONE_STRING)){
    		int start = readin.indexOf(BDAY_PHONE_STRING);
    		
    		String name = valueAt(readin, start + BDAY_PHONE_STRING.length());
    		card.setBday(name);
    	}
    	
    }
    
  }

 

   
  
  /**
   * Returns the text from 'from' up to, but not including, the next CR, LF or end of text. For
   * example, in "BDAY:x\r\n" starting at 5 it returns "x".
   */
  private static String valueAt(String text, int from) {
	  int end = from;
	  while (end < text.length() && text.charAt(end) != '\r' && text.charAt(end) != '\n') {
		  end++;
	  }
	  return text.substring(from, end);
  }

  public List<VCard> getCardsFound() {
	  return cardsFound;
  }

  public String toString() {
	  return this.cardsFound.toString();
  }
  
  
}
