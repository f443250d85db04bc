/*
 * Builds a new guide from a source guide, keeping only the categories, channels and shows that
 * pass the checks below, and returns that copy. Every static entry point goes through one shared
 * instance. buildGuide walks the source as categories, then channels, then shows, and copies a
 * category or channel only when its first show passes. When the user check on d.ɨ() fails, each
 * copied channel's shows are sorted by the configured order and each category's channels by name.
 * The two comparators are fields of the shared instance, so every build reuses them.
 */
package velneto.ReplayGuide;

import java.util.Collections;
import java.util.Comparator;

import velneto.L.D;
import velneto.Logger.A;

/*
	Builds a copy of the guide that holds only the content
	which is visible for public/export.
*/

public class PublicGuideBuilder 
{

	/**
	 * Single shared instance; the comparators and their scratch buffers below belong to it and are
	 * reused by every build.
	 */
	private static PublicGuideBuilder instance=new PublicGuideBuilder(); 
    
	public static PublicGuideBuilder getInstance()
	{
      return instance;
    }
		

	public static R createGuide(D d,c orig)
	{
		return instance.buildGuide(d,orig);
	}

	public static R createGuide(D d)
	{
		return instance.buildGuide(d,E.Ċ());
	}
	
	
	/**
	 * Returns without acting for null or for the very guide returned by E.Ċ(), so that object is
	 * never passed to guide.Ċ().
	 */
	public static void releaseGuide(R guide)
	{
		instance.release(guide);
	} 	
    
    
    
	/**
	 * Orders channels by name, ignoring case; elements that are not ChannelI make the cast throw
	 * ClassCastException.
	 */
	class ChannelNameComparator implements Comparator
	{
		public int compare(Object o1,Object o2)
		{
			ChannelI channel1=(ChannelI)o1;
			ChannelI channel2=(ChannelI)o2;
			return channel1.getName().compareToIgnoreCase(channel2.getName());
		}
	}  
    
    
    
	/**
	 * Builds a text key for each show by joining fields in the order that sortOrder names, then
	 * compares the keys ignoring case.
	 */
	class ShowOrderComparator implements Comparator
	{
		String sortOrder=null;
		StringBuffer buffer1=new StringBuffer();
		StringBuffer buffer2=new StringBuffer();
		
		public int compare(Object o1,Object o2)
		{
			I show1=(I)o1;
			I show2=(I)o2;
			
			if(show1==show2) return 0;
		
			// buildGuide normally sets sortOrder before sorting; this lazy load covers a
			// comparator used before that.
			if(sortOrder==null)
			{
				sortOrder=E.Ć();			
			}
			
			appendSortKey(show1,buffer1);
			appendSortKey(show2,buffer2);
				
			// Fields are joined with no separator, so "AB"+"C" and "A"+"BC" give the same key. If
			// sortOrder matches none of the seven values, both keys stay empty, every pair
			// compares equal, and the stable Collections.sort keeps the original order.
			return buffer1.toString().compareToIgnoreCase(buffer2.toString());
		}
		
		private void appendSortKey(I show,StringBuffer buffer)
		{
			// Clears the key left by the previous compare; without this, keys would keep growing
			// across calls.
			buffer.setLength(0);
			if(sortOrder.equals("SHOW_EPISODE_DATE"))
			{
				buffer.append(show.Ě());
				buffer.append(show.ĥ());;
				buffer.append(E.Ċ.format(show.Č()));									
			}	
			else if(sortOrder.equals("SHOW_DATE_EPISODE"))
			{
				buffer.append(show.Ě());
				buffer.append(E.Ċ.format(show.Č()));
				buffer.append(show.ĥ());;					
			}	
			else if(sortOrder.equals("DATE_SHOW_EPISODE"))
			{
				buffer.append(E.Ċ.format(show.Č()));
				buffer.append(show.Ě());
				buffer.append(show.ĥ());;								
			}	
			else if(sortOrder.equals("COMMENT_DATE_SHOW"))
			{
				buffer.append(show.Ĭ());
				buffer.append(E.Ċ.format(show.Č()));
				buffer.append(show.Ě());
			}	
			else if(sortOrder.equals("COMMENT_SHOW_DATE"))
			{
				buffer.append(show.Ĭ());
				buffer.append(show.Ě());
				buffer.append(E.Ċ.format(show.Č()));
			}	
			else if(sortOrder.equals("SHOW_COMMENT_DATE"))
			{
				buffer.append(show.Ě());
				buffer.append(show.Ĭ());						
				buffer.append(E.Ċ.format(show.Č()));
			}	
			else if(sortOrder.equals("SHOW_DATE_COMMENT"))
			{
				buffer.append(show.Ě());
				buffer.append(E.Ċ.format(show.Č()));
				buffer.append(show.Ĭ());						
			}									
		}	
	}  
    

    private ShowOrderComparator showOrderComparator=new ShowOrderComparator();
    private ChannelNameComparator channelNameComparator=new ChannelNameComparator();
	
	private boolean isShowPublishable(D d,m category,O channel,I show)
	{
		/*
			Check if show is public
		*/
		
		if (!show.İ())
		{
			A.ă("PUBLIC_GUIDE:: Show "+show.toString()+" -- NOT PUBLIC");
			return false;
		}	
		
		/*
			Check if this Show matches the requested media type
		*/	
		
		if (!d.Ă(show.ċ()))
		{
			A.ă("PUBLIC_GUIDE:: Show "+show.toString()+" -- MEDIA TYPE MISMATCH (FOUND="+show.ċ().getName()+")");
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Acts only when the user check on d.ɨ() fails, which is the same condition as isUser in
	 * buildGuide. If E.ā() is true, a show.ĉ() value below 5400 is raised, so 3000 becomes 5400
	 * while 7200 is left as it is.
	 */
	private void prepareShow(D d,m category,O channel,I show)
	{
		if (velneto.F.B.Ă(d.ɨ()))
		{	
			return;
		}
		
		String showComment=E.ċ();
		boolean hasOptions=E.ā();
				
		StringBuffer result=new StringBuffer();
				
		if(!showComment.equals("DEFAULT"))
		{
			E.ā(show,showComment,result);
			// An empty result still overwrites the show's value with "".
			if(result.length()!=0)
			{
				show.Ď(result.toString());	
			}
			else
			{
				show.Ď("");
			}	
				
		}		
		
		if (hasOptions!=false)
		{
			if (show.ĉ()<5400)
			{
				show.ć(5400);
			}
		}	
	}
	
	
	
	private R buildGuide(D d,c orig)
	{
		c publicGuide=new X();
		
		m origCategory=null;
		m newCategory=null;
		
		O origChannel=null;
		O newChannel=null;;
		
		I origShow=null;
		I newShow=null;
		
		int showCount=0;		
		
		A.ă("PUBLIC_GUIDE:: About to create public/exported guide -- "+orig.Ĉ()+" categories to check");
		
		// Sorting and the Ĭ()-to-Ć copy below run only in this mode.
		boolean isUser=!velneto.F.B.Ă(d.ɨ());
		String userComment="";
		
			
		// Set on every build so this build uses the current E.Ć() value, not one left by an
		// earlier build.
		showOrderComparator.sortOrder=E.Ć();
		
		int categoryCount=orig.Ĉ();
		boolean realCategoryAdded;
		
		for(int i=0;i<categoryCount;i++)
		{
			realCategoryAdded=false;
			origCategory=(m)orig.Ă(i);
			
			if (!origCategory.Ă(d))
			{
				A.ă("PUBLIC_GUIDE:: Not including category "+origCategory.getName()+" -- NOT PUBLIC");
				continue;
			}
			
					
			// Category ID 0 gets its copy from publicGuide.ă(0) up front and counts as added even
			// if none of its shows passes. Other categories get a copy only on their first passing
			// show, so a category with no passing show is left out.
			if (origCategory.getID()==0)
			{
				newCategory=(m)publicGuide.ă(0);
				realCategoryAdded=true;
			}
			else
			{
				newCategory=null;
			}
			
			int channelCount=origCategory.getChannelCount();
			if (channelCount==0)
			{
				A.ă("PUBLIC_GUIDE:: Not including category "+origCategory.getName()+" -- NO CHANNELS");
				continue;
			}	
			
			for(int j=0;j<channelCount;j++)
			{
				origChannel=(O)origCategory.getChannelAt(j);
				if(!origChannel.Ă(d))
				{
					A.ă("PUBLIC_GUIDE:: Not including channel "+origChannel.getName()+" -- NOT PUBLIC");
					continue;
				}
				
				// Reset for each channel so every source channel gets its own copy, created on its
				// first passing show.
				newChannel=null;
				showCount=origChannel.getShowCount();
				if(showCount==0)
				{
					A.ă("PUBLIC_GUIDE:: Not including channel "+origChannel.getName()+" -- NO SHOWS");
					continue;
				}				

				
				for(int k=0;k<showCount;k++)
				{
					origShow=(I)origChannel.getShowAt(k);
					if (!isShowPublishable(d,origCategory,origChannel,origShow))
					{
					A.ă("PUBLIC_GUIDE:: Not including show "+origShow.toString()+" -- NOT PUBLISHABLE");
						continue;
					}
					
					if (newCategory==null)
					{	
						newCategory=publicGuide.ą(origCategory);
						publicGuide.Ą(newCategory);
						realCategoryAdded=true;
					}
					
					if (newChannel==null)
					{
						newChannel=publicGuide.ā((ChannelI)origChannel);
						newCategory.assignChannel(newChannel);
					}	
					
					// prepareShow changes the copy, never origShow.
					newShow=publicGuide.Ă(origShow);				
					prepareShow(d,newCategory,newChannel,newShow);											
					newChannel.assignShow(newShow);
				}	
				
				if ((newChannel!=null)&&(isUser))
				{
					// The cast to Channel reaches its shows list directly and throws
					// ClassCastException for other ChannelI types.
					Collections.sort(((Channel)newChannel).shows,showOrderComparator);
				}
				
				// After sorting, each show's non-empty Ĭ() value is passed to its Ć method, while
				// empty values are skipped.
				if ((newChannel!=null)&&(isUser))
				{
					showCount=newChannel.getShowCount();
					userComment="";
					
					for(int k=0;k<showCount;k++)
					{
						newShow=(I)newChannel.getShowAt(k);
						
						userComment=newShow.Ĭ();
						if(userComment.length()!=0)
						{
							newShow.Ć(userComment);
						}
					}
				}
			}	
			
			// realCategoryAdded guarantees newCategory is non-null here.
			if ((realCategoryAdded)&&(isUser))
			{
				Collections.sort(((Category)newCategory).channels,channelNameComparator);
			}				
		}		
		
		// Applied after all content has been added.
		publicGuide.ā(orig.ċ());
		A.ă("PUBLIC_GUIDE:: Published "+
				publicGuide.Ĉ()+
				" categories, "+
				publicGuide.ą()+
				" channels and "+
				publicGuide.Ă()+" shows");
		
		return publicGuide;
	}

	 private void release(R guide)
	 {
		if ((guide==null)||(guide==E.Ċ()))
		{
			return;
		}
		
		guide.Ċ();
	 }

}
