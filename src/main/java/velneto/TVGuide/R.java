package velneto.TVGuide;

import java.util.Date;

/**
 * Keeps track of providers of TV channels -- typically a ZipCode or cable ID
 * that provides a collection of compatible channels.
 *
 */
public class R {

	/**
	 * Shared by all instances. Each new Provider takes the next value as its serial, which the
	 * shown code uses only to tell instances apart in log lines.
	 */
	static int counter = 0;

	/**
	 * User friendly name for this provider.
	 */
	String name 		= ""; 
	
	/**
	 * Unique ID for this provider.
	 */
	String id 			= "";
	
	/**
	 * Zip Code to use when descovering this provider.
	 */
	String zipCode 		= ""; 
	
	/**
	 * Assigned by every constructor, so a copied or restored provider gets a new serial rather
	 * than its source's.
	 */
	int ą			= counter++;

		
	/**
	 * Last time that the list of channels for this provider was collected/updated
	 */
	Date lastUpdated 	= null;
	
	/**
	 * Code to specify the type of provider
	 */
	char typeCode		= '\0';
		
	/**
	 * Code to specify the means for receiving this provider
	 */
	char deviceCode		= '\0';

	/**
	 * Offset applied to channels read for this provider - 0 means none,
	 * 1 means add 1 to each channel read.
	 */
	int channelOffset 	= 0; 
	
	/**
	 * List of all channels available via this provider.
	 */
	J channels[] 	= null;
		
	/**
	 * Copies the scalar fields only. Channels stay null here; copy() fills them in afterwards.
	 */
	R(R p) {
		name 	= p.name;
		id 		= p.id; 
		zipCode = p.zipCode;
		lastUpdated = p.lastUpdated;
		typeCode = p.typeCode;
		deviceCode = p.deviceCode;
		channelOffset = p.channelOffset;
		this.log("Created COPIED provider for "+name+", Zip "+zipCode);
		
	}
	
	R(String name, String id, String zipCode) {
		this.name = name;
		this.id = id; 
		this.zipCode = zipCode;
		this.log("Created provider for "+name+", Zip "+zipCode);
	}

	R(velneto.M.E res) {
		this.readFrom(res);
		this.log("Created RESTORED provider for "+name+", Zip "+zipCode);
	}

	void log(String msg) {
		velneto.Logger.A.ă("PROVIDER["+this.ą+"]:: "+msg);
	}
	
	/**
	 * Method to clear/null out all values and any associated channels objects
	 */
	public void ă() {
		this.log("About to clear out provider ["+this+"]");
		this.name = null;
		this.id = null;
		this.zipCode = null;
		this.lastUpdated = null;
		this.typeCode = '\0';
		this.deviceCode = '\0';
		this.channelOffset = 0;
		if (this.channels != null) {
			for (int ch = 0; ch < this.channels.length; ch++) {
				// Each channel is released through ā() before the array is dropped.
				this.channels[ch].ā();
			}
		}
		this.channels = null;
		
	}
	
	/**
	 * Method used to retrieve the name of the Provider (cable/satellite provider)
	 */
	public String ą() {
		return this.name;
	}

	/**
	 * Method used to retrieve the unique ID of the Provider
	 */
	public String Ă() {
		return this.id;
	}

	/**
	 * Method used to retrieve the zip code used to find this provider
	 */
	public String Ĉ() {
		return this.zipCode;
	}

	/**
	 * Method used to retrieve the type of Provider
	 */
	public char Ċ() {
		return this.typeCode;
	}


	/**
	 * Method used to retrieve the type of device required to view the Provider
	 */
	public char ĉ() {
		return this.deviceCode;
	}

	/**
	 * Method used to retrieve the Channel lineup associated with this provider
	 */
	public J[] Ą() {
		return this.channels;
	}

	/**
	 * Method used to retrieve the last time the channels for this provider were updated
	 */
	public Date ć() {
		return this.lastUpdated;
	}

	/**
	 * Method used to retrieve the channel offset for this provider
	 */
	public int ā() {
		return this.channelOffset;
	}

	/**
	 * Channel values hold the offset already applied, so the old offset is removed before the new
	 * one is added. For example, moving from 1 to 3 turns a stored 6 (read as 5) into 8.
	 */
	public void Ă(int chanOffset) {
		if (this.channels != null) {
			for(int ch = 0; ch < this.channels.length; ch++) {
				this.channels[ch].Ą  -= this.channelOffset;
				this.channels[ch].Ą  += chanOffset;
			}
		}
		// Must be stored after the loop, because the loop subtracts the previous value.
		this.channelOffset = chanOffset;
	}

	/**
	 * Method used to update the list of channels
	 */
	void setChannels(J[] newChannels) {
		// Expects channels as read, without any offset; the current offset is added once here, so
		// passing shifted channels would shift them twice. lastUpdated is stamped even when null
		// is passed.
		this.channels = newChannels;
		if (this.channelOffset != 0 && this.channels != null) {
			for(int ch = 0; ch < this.channels.length; ch++) {
				this.channels[ch].Ą  += this.channelOffset;
			}
		}
		this.lastUpdated = new Date();
	}
	
	/**
	 * Method used to search the provider channel list for the channel with the specified channel ID
	 */
	public J getChannel(int channelId) {
		if (channels == null) return null;
		for (int c = 0; c < channels.length; c++) {
			// Entries whose Ą() is true are skipped; the first remaining entry whose Ă() matches
			// is returned.
			if (!channels[c].Ą()) {
				if (channels[c].Ă() == channelId) {
					return channels[c];
				}
			}
		}
		return null;
	}

	private boolean equalStrings(String a, String b) {
		// Two nulls count as equal; one null and one non-null do not.
		if ( ((a!=null)?1:0) != ((b!=null)?1:0)) return false;
		if (a != null) {
			if (!a.equals(b)) return false;
		}
		return true;
	}
	
	public String toString() {
		return this.name;
	}
	
	public R Ć() {
		R p = new R(this);
		if (channels != null) {
			p.channels = new J[channels.length];
			for(int ch = 0; ch < channels.length; ch++) {
				p.channels[ch] = channels[ch].Ď();
				// Points each cloned channel at the new provider instead of this one.
				p.channels[ch].Ć = p;
			}
		}
		return p;
	}
	
	/**
	 * Method used to check if a given provider is compatible with this provider
	 */
	public boolean ā(R provider) {
		// Ignores name, offset, lastUpdated and channels; isSameAs adds name and offset. provider
		// must not be null.
		if (!equalStrings(provider.id, this.id)) return false;
		if (!equalStrings(provider.zipCode, this.zipCode)) return false;
		if (provider.typeCode != this.typeCode) return false;
		if (provider.deviceCode != this.deviceCode) return false;
		
		return true;
	}

	public boolean Ă (R p) {
		if (p == null) return false;
		if (!this.ā(p)) return false;
		if (!equalStrings(p.name, this.name)) return false;
		if (p.channelOffset != this.channelOffset) return false;
		return true;
	}
	
	/**
	 * Method used to check if the details match the details of this provider 
	 */
	public boolean matches(String id, char deviceCode) {
		// id must not be null; this.id may be.
		return (id.equals(this.id) && (deviceCode == this.deviceCode));
	}
	
	/**
	 * Method used to import user updated / chosen settings from the specified provider into this one
	 */
	public void ă(R provider) {
		if (!this.ā(provider)) {
			this.log("Cannot migrate from provider ["+provider+"] -- not compatible");
			return;
		}
		this.log("About to migrate settings FROM ["+provider+"("+provider.ą+")] to ["+this+"]");
		this.log("Migrating provider channels, offset was "+this.ā()+", is now "+provider.ā());
		// The offset is taken over before the null check below, so it changes even when channel
		// migration is abandoned.
		this.Ă(provider.ā());
		J localChannels[] = this.Ą();
		J remoteChannels[] = provider.Ą();
		if (localChannels == null || remoteChannels == null) {
			this.log("Cannot migrate from provider ["+provider+"] -- channel linenups null state differ");
			return;
		}
		
		int unchanged 	= 0;
		int moved 		= 0;
		int out			= 0;
		int maxChannel 	= remoteChannels.length;
		int channel, j;
		this.log("About to migrate "+maxChannel+" channels to new provider");
		for (channel = 0; channel < maxChannel; channel++) {
			// Fast path: same index with equal Ĕ() and Ă() copies the setting directly; anything
			// else searches nearby local entries.
			if ( (channel >= localChannels.length) ||
				 (localChannels[channel].Ĕ() != remoteChannels[channel].Ĕ()) ||
			     (localChannels[channel].Ă() != remoteChannels[channel].Ă())) {
				 boolean migrated = false;
				 // Search window starts 15 before and spans 30, clamped to the local array. For
				 // example, channel 40 searches 25..55, and channel 5 searches 0..30.
				 int startChannel = channel - 15; if (startChannel < 0) startChannel = 0;
				 int endChannel = startChannel + 30; if (endChannel >= localChannels.length) endChannel = localChannels.length -1;
				 
				 // Try and figure out where the channel may have shifted
				 this.log("Checking for moved up chan -- from "+(channel+1)+" to "+endChannel);
				 // Searches forward first, then backward; the first local entry with the same Ă()
				 // wins, whatever its Ĕ().
				 for (j = channel + 1; j <= endChannel; j++) {
				 	this.log(" Comparing ["+localChannels[j]+"] to ["+remoteChannels[channel]+"]");
				 	if (localChannels[j].Ă() == remoteChannels[channel].Ă()) {
				 		localChannels[j].ā(remoteChannels[channel].Ą());
				 		migrated = true;
				 		break;
				 	}
				 }
				 if (!migrated) {
				 	this.log("Checking for moved down chan -- from "+startChannel+" to "+ (channel - 1));
					// Math.min keeps the start inside the local array when the remote list is
					// longer.
					for (j = Math.min(channel - 1, localChannels.length - 1); j >= startChannel; j--) {
				 	this.log(" Comparing ["+localChannels[j]+"] to ["+remoteChannels[channel]+"]");
					 	if (localChannels[j].Ă() == remoteChannels[channel].Ă()) {
					 		localChannels[j].ā(remoteChannels[channel].Ą());
					 		migrated = true;
					 		break;
					 	}
					}
				 }
				 if (!migrated) {
				 	this.log("Unable to migrate from Channel ["+remoteChannels[channel]+"] in provider ["+provider+"] to newer provider ["+this+"]");
				 }
			}
			else {
				localChannels[channel].ā(remoteChannels[channel].Ą());
				this.log(" MIGRATED channel ["+localChannels[channel]+"] successfully");
			}
		}
		this.log("Migrated provider channels from ["+provider+"]");
	}
	
	/**
	 * Method used to save the contents of the Provider to the specified Storage
	 */
	public void Ă(velneto.M.E res){
		res.Ă("NAME", name);
		res.Ă("ID", id);
		res.Ă("ZIP_CODE", zipCode);
		res.ā("TYPE_CODE", typeCode);
		res.ā("DEVICE_CODE", deviceCode);
		res.ā("CHANNEL_OFFSET", channelOffset);
		if (this.lastUpdated != null) {
			// Stored as whole seconds in an int, so restoring loses the milliseconds.
			res.ā("LAST_UPDATED", (int)(this.lastUpdated.getTime() / 1000l));
		} else {
			// Removing the key lets readFrom see -1 and leave lastUpdated null.
			res.ą("LAST_UPDATED");
		}
	}

	/**
	 * Method used to restore the contents of the Provider from the specified Storage
	 */
	public void readFrom(velneto.M.E res) {
		name = res.Ă("NAME");
		id = res.Ă("ID");
		zipCode = res.Ă("ZIP_CODE");
		// TYPE_CODE falls back to 'A' when absent; the other fields have no default given here.
		typeCode = (char)res.Ă("TYPE_CODE", 'A');
		deviceCode = (char)res.ă("DEVICE_CODE");
		channelOffset = res.ă("CHANNEL_OFFSET");
		int lastUpdateTime = res.Ă("LAST_UPDATED", -1);
		// -1 marks a missing timestamp, which leaves lastUpdated as it was (null for a restored
		// provider).
		if (lastUpdateTime != -1) {
			lastUpdated = new Date(((long)lastUpdateTime * 1000l));
		}
	}
	
}
