/*
 * Picks numbers for the parts of a five-level item hierarchy (human type, item type, label, color,
 * size), the shared item id sequence and name tags. Two methods are used: a gap search that takes
 * the smallest number not already used under a parent, and a count of existing children plus one.
 * Each method comes in two forms. The form without an EntityManager calls the operation's
 * operate(). The form with one calls performBusiness(em) on the caller's manager, so the query or
 * save runs inside the caller's unit of work. The class holds no state besides the MAX_TAG_SIZE
 * bound.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NameTag;
import com.daldevex.salespoint.operations.humantype.CountHumanTypeOperation;
import com.daldevex.salespoint.operations.itemcolors.CountItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllTagNumbersForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.CountItemLabelsForItemTypeOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllTagNumberForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.CountItemSizesForItemColorsOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllTagNumbersForSizesOperation;
import com.daldevex.salespoint.operations.itemtype.CountItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTagNumberForItemTypeOperation;
import com.daldevex.salespoint.operations.store.CheckifSequenceOperation;
import com.daldevex.salespoint.operations.store.IncrementIdSequenceOperation;
import com.daldevex.salespoint.operations.store.LoadNameTagForNameOperation;
import com.daldevex.salespoint.operations.store.LoadSequenceOperation;

import java.util.List;
import java.util.Random;

import javax.persistence.EntityManager;

public class DecideTagNumber {
	
	
	/**
	 * Lists the size tags already used under this ItemColor and returns the smallest value from 0
	 * up to MAX_TAG_SIZE that is not in the list. For example, used tags [0, 1, 3] stop the loop
	 * at i=2 and return 2, and an empty list returns 0.
	 */
	public static Integer findATagNumberForSize(ItemColor shopItemSize){
		List<Integer> tags=new ListAllTagNumbersForSizesOperation(shopItemSize).operate();
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	
	/**
	 * Same gap search as the overload above, but the lookup runs through performBusiness on the
	 * given EntityManager and its exceptions reach the caller.
	 */
	public static Integer findATagNumberForSize(EntityManager em,ItemColor shopItemSize)throws Exception{
		List<Integer> tags=new ListAllTagNumbersForSizesOperation(shopItemSize).performBusiness(em);
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	
	/**
	 * Gap search over the color tags already used under this ItemLabel; used tags [0, 2] return 1.
	 */
	public static Integer findATagNumberForColor(ItemLabel shopItemColor){
		List<Integer> tags=new ListAllTagNumbersForItemColorOperation(shopItemColor).operate();
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	/**
	 * Gap search over color tags, run on the caller's EntityManager.
	 */
	public static Integer findATagNumberForColor(EntityManager em,ItemLabel shopItemColor)throws Exception{
		List<Integer> tags=new ListAllTagNumbersForItemColorOperation(shopItemColor).performBusiness(em);
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	
	/**
	 * Returns the single ItemIdSequence record. When no record exists yet, it creates one starting
	 * at 1 and saves it first, so the first caller sees 1 and later callers load the stored row.
	 */
	public static ItemIdSequence findSeqTagForItem(){
		Long count=new CheckifSequenceOperation().operate();
		if (count.longValue()==0){
			ItemIdSequence seq=new ItemIdSequence();
			seq.setIdSequence(new Long("1"));
			new DefaultSaveDataOperation(seq).operate();
			return seq;
		}
		return new LoadSequenceOperation().operate();
	}
	
	/**
	 * Same create-or-load step as above, but the save and the load go through the caller's
	 * EntityManager.
	 */
	public static ItemIdSequence findSeqTagForItem(EntityManager em)throws Exception{
		Long count=new CheckifSequenceOperation().performBusiness(em);
		if (count.longValue()==0){
			ItemIdSequence seq=new ItemIdSequence();
			seq.setIdSequence(new Long("1"));
			new DefaultSaveDataOperation(seq).performBusiness(em);
			return seq;
		}
		return new LoadSequenceOperation().performBusiness(em);
	}
	
	/**
	 * Runs the increment operation and then returns the sequence object that the operation
	 * exposes. getUpdatedSequence is only read after operate() has run.
	 */
	public static ItemIdSequence incrementSequence(ItemIdSequence inc){
		IncrementIdSequenceOperation ops=new IncrementIdSequenceOperation(inc);
		ops.operate();
		return ops.getUpdatedSequence();
	}
	
	/**
	 * Increment run on the caller's EntityManager; the updated sequence is read after
	 * performBusiness returns.
	 */
	public static ItemIdSequence incrementSequence(EntityManager em,ItemIdSequence inc)throws Exception{
		IncrementIdSequenceOperation ops=new IncrementIdSequenceOperation(inc);
		ops.performBusiness(em);
		return ops.getUpdatedSequence();
	}
	/**
	 * Gap search over the label tags already used under this ItemType.
	 */
	public static Integer findATagNumberForLabel(ItemType shopItemType){
		List<Integer> tags=new ListAllTagNumberForItemLabelOperation(shopItemType).operate();
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
		
	}
	
	/**
	 * Gap search over label tags, run on the caller's EntityManager.
	 */
	public static Integer findATagNumberForLabel(EntityManager em,ItemType shopItemType) throws Exception{
		List<Integer> tags=new ListAllTagNumberForItemLabelOperation(shopItemType).performBusiness(em);
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
		
	}
	// Random digits 1-9 (a zero becomes 1); defaults to 3 digits
	public static String getUniqueId(int tag_size){
		Random rand=new Random();
		if (tag_size<=0) tag_size=3;
		StringBuffer id= new StringBuffer();
		int val;
			for (int i=0;i<tag_size;i++){
				val=rand.nextInt(10);
				// Because 0 is mapped to 1, the digit 1 comes up with chance 2/10 and every other
				// digit with 1/10. The string never starts with 0, so parsing it as a number keeps
				// all its digits; three digits give a value from 111 to 999.
				if(val==0) val=1;
				id.append(val);
			}	
		return id.toString();
	}
	/**
	 * Looks up the code stored for a name, creating it on first use. When no NameTag has this
	 * name, it makes a three-digit code with getUniqueId(3), saves it with the name and returns
	 * it. Otherwise it loads the code that is already stored. A null count is treated as zero.
	 */
	public static Integer findNumberForName(String name){
		Long count=new LoadNameTagForNameOperation.CountTagWithNameOperation(name).operate();
		if (count==null){ count=new Long("0");}
		if (count.intValue()==0){
			Integer tag=Integer.parseInt(getUniqueId(3));
			NameTag ntag=new NameTag();
			ntag.setTagCode(tag);
			ntag.setTagName(name);
			new DefaultSaveDataOperation(ntag).operate();
			return tag;
		}
		return new LoadNameTagForNameOperation(name).operate();
	}
	/**
	 * Same lookup or create step for a name, with the count, the save and the load all on the
	 * caller's EntityManager.
	 */
	public static Integer findNumberForName(EntityManager em, String name)throws Exception{
		Long count=new LoadNameTagForNameOperation.CountTagWithNameOperation(name).performBusiness(em);
		if (count==null){ count=new Long("0");}
		if (count.intValue()==0){
			Integer tag=Integer.parseInt(getUniqueId(3));
			NameTag ntag=new NameTag();
			ntag.setTagCode(tag);
			ntag.setTagName(name);
			new DefaultSaveDataOperation(ntag).performBusiness(em);
			return tag;
		}
		return new LoadNameTagForNameOperation(name).performBusiness(em);
	}
	/**
	 * Gap search over the item type tags already used under this HumanType.
	 */
	public static Integer findATagNumberForType(HumanType shopHumanType){
		List<Integer> tags=new ListAllTagNumberForItemTypeOperation(shopHumanType).operate();
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	/**
	 * Gap search over item type tags, run on the caller's EntityManager.
	 */
	public static Integer findATagNumberForType(EntityManager em,HumanType shopHumanType)throws Exception{
		List<Integer> tags=new ListAllTagNumberForItemTypeOperation(shopHumanType).performBusiness(em);
		Integer tag=null;
		for (int i=0;i<MAX_TAG_SIZE;i++){
			tag=new Integer(i);
			if (!tags.contains(tag)){
				break;
			}
		}
		return tag;
	}
	/**
	 * Count-based number: the number of HumanType rows plus one, so 4 existing rows give 5. A null
	 * count gives 1.
	 */
	public static Integer findATagNumberForHuman(){
		
		Long count=new CountHumanTypeOperation().operate();
		if (count==null)
			return new Integer("1");
		return    count.intValue()+1;	
	}
	public static Integer findATagNumberForHuman(EntityManager em)throws Exception{
		Long count=new CountHumanTypeOperation().performBusiness(em);
		if (count==null)
			return new Integer("1");
		return    count.intValue()+1;
	}
	
	/**
	 * A HumanType that has no id yet cannot have children, so it gets 1 without a query. Otherwise
	 * the result is its ItemType count plus one; 2 types give 3.
	 */
	public static Integer findATagNumberByCountForType(HumanType shopHumanType){
		if (shopHumanType.getId()==null){
			return new Integer("1");
		}
		Long count=new CountItemTypeForHumanOperation(shopHumanType.getId()).operate();
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	public static Integer findATagNumberByCountForType(EntityManager em,HumanType shopHumanType)throws Exception{
		if (shopHumanType.getId()==null){
			return new Integer("1");
		}
		Long count=new CountItemTypeForHumanOperation(shopHumanType.getId()).performBusiness(em);
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	/**
	 * Returns 1 for an unsaved ItemType; otherwise the result is its label count plus one.
	 */
	public static Integer findATagNumberByCountForLabel(ItemType shopItemType){
		if (shopItemType.getId()==null){
			return new Integer("1");
		}
		Long count=new CountItemLabelsForItemTypeOperation(shopItemType.getId()).operate();
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	public static Integer findATagNumberByCountForLabel(EntityManager em,ItemType shopItemType)throws Exception{
		if (shopItemType.getId()==null)
			return new Integer("1");
		Long count=new CountItemLabelsForItemTypeOperation(shopItemType.getId()).performBusiness(em);
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	/**
	 * Returns 1 for an unsaved ItemLabel; otherwise the result is its color count plus one.
	 */
	public static Integer findATagNumberByCountForColor(ItemLabel shopItemLabel){
		if (shopItemLabel.getId()==null)
			return new Integer("1");
		Long count=new CountItemColorForItemLabelOperation(shopItemLabel.getId()).operate();
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	public static Integer findATagNumberByCountForColor(EntityManager em,ItemLabel shopItemLabel)throws Exception{
		if (shopItemLabel.getId()==null)
			return new Integer("1");
		Long count=new CountItemColorForItemLabelOperation(shopItemLabel.getId()).performBusiness(em);
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	
	/**
	 * Returns 1 for an unsaved ItemColor; otherwise the result is its size count plus one.
	 */
	public static Integer findATagNumberByCountForSize(ItemColor shopItemColor){
		if (shopItemColor.getId()==null)
			return new Integer("1");
		Long count=new CountItemSizesForItemColorsOperation(shopItemColor.getId()).operate();
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	public static Integer findATagNumberByCountForSize(EntityManager em,ItemColor shopItemColor) throws Exception{
		if (shopItemColor.getId()==null)
			return new Integer("1");
		Long count=new CountItemSizesForItemColorsOperation(shopItemColor.getId()).performBusiness(em);
		if (count==null)
			return new Integer("1");
		return count.intValue()+1;
		
	}
	
	
	
      
	/**
	 * Exclusive upper bound of every gap search, so the numbers it can return run from 0 to
	 * 149999.
	 */
	public static final int MAX_TAG_SIZE=150000;
	
}
