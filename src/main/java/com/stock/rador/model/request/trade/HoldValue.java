/*
 * Holds both lists returned by the holdings request and tells a caller which kind of row sits at a
 * position, with follow rows placed before own-hold rows.
 */
package com.stock.rador.model.request.trade;

import java.util.ArrayList;
import java.util.List;

public class HoldValue {
  /**
   * Both lists start empty rather than null, and MyHoldValueRequest leaves holdValueList at this
   * empty list when the reply has no hold key.
   */
  public List<MyHoldValue> holdValueList = new ArrayList<MyHoldValue>();
  public List<FollowHoldValue> followValueList = new ArrayList<FollowHoldValue>();
  
  public static final int TYPE_MY_HOLD = 1;
  public static final int TYPE_FOLLOW_FOLD = TYPE_MY_HOLD + 1;
  /**
   * Take 3 follow entries and 2 holds: positions 0 to 2 give TYPE_FOLLOW_FOLD (2) and 3 to 4 give
   * TYPE_MY_HOLD (1). With no follow entries every position is TYPE_MY_HOLD, and with follows but
   * no holds every position is TYPE_FOLLOW_FOLD.
   */
  public int getType( int postion){
	  int type = TYPE_FOLLOW_FOLD;
	  if(followValueList == null || followValueList.size() == 0){
		  type = TYPE_MY_HOLD;
	  }else if(holdValueList != null && holdValueList.size()!=0){
		  if(postion<followValueList.size()){
			  type = TYPE_FOLLOW_FOLD;
		  }else{
			 type = TYPE_MY_HOLD;
		  }
	  }
	  return type;
  }
}
