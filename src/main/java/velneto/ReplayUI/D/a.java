/*
 * Base for menus that follow the current selection. It holds one J, rewritten by the selection
 * callbacks it registers for, and leaves a subclass to build a menu-bar JMenu and an S popup in
 * buildMenu. The paired helpers add the same kind of item to both, each with its own listener and
 * h rule, and applyEnabled asks each rule whether its item is usable for a given J. The popup path
 * stores that J on the S so popup listeners act on it, while menu-bar listeners read the state
 * field. Action targets are static and set once through configure.
 */
package velneto.ReplayUI.D;

import velneto.ReplayUI.PhotoActions;
import velneto.ReplayUI.GuideActions;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public abstract class a
    implements velneto.ReplayUI.C.J, velneto.ReplayUI.C.A, velneto.ReplayUI.C.C
{
	/**
	 * Passed as the mnemonic when an item has none; the helpers then skip setMnemonic.
	 */
	static final char                NO_MNEMONIC =  '\0';

	/**
	 * Subclass listeners call through ƙ, ƨ and Ɨ, which stay null until this runs, so it has to
	 * come before any item is used.
	 */
	public static void configure( GuideActions frame, velneto.ReplayUI.T ui, PhotoActions callbacks )
	{
		a.ƙ = frame;
		a.ƨ = ui;
		a.Ɨ = callbacks;
	}
	
	/*
	 * Create all rules.
	 */
	static P               ƅ = new P();
	/**
	 * Each rule has one instance, shared by every menu built from this class.
	 */
	static H               Ɔ = new H();
	static I               Ơ = new I();
	static A               Ɛ = new A();
	static k               ruleK = new k();
	static Y               Ɣ = new Y();
	static o               Ə = new o();
	static R               ruleR = new R();
	static j               ruleJ = new j();
	static p               Ƣ = new p();
	static g               ruleG = new g();
	static ReplayFilter    ruleFilter = new ReplayFilter();
	static n               ƛ = new n();
	static U               ruleU = new U();
	static ReplayCheck         ruleCheck = new ReplayCheck();
	static N               ruleN = new N();
	
	// Combo rules
	static B         ruleComboPO    = new B( Ƣ, Ə );
	static B         Ɵ    = new B( ruleG, Ə );
	static B         ruleComboPJ    = new B( Ƣ, ruleJ );
	static B         ruleComboPP    = new B( Ƣ, ƅ );
	static B         ruleComboGI    = new B( ruleG, Ơ );
	static B         ruleComboPA    = new B( Ƣ, Ɛ );
	static B		  	   Ƒ    = new B( Ƣ, ruleK );

	static GuideActions ƙ = null;
	static velneto.ReplayUI.T        ƨ    = null;
	static PhotoActions        Ɨ = null;

	/**
	 * Guide handed to the L and K items. The second constructor leaves it null.
	 */
	velneto.ReplayGuide.c Ɖ = null;
	velneto.ReplayUI.C.H          eventSource = null;
	/**
	 * A single J reused for the life of the menu. The callbacks below overwrite its fields in
	 * place rather than replacing it.
	 */
	J                     state = new J();
	/**
	 * Both stay null until buildMenu runs. The code below checks for null or builds before using
	 * them.
	 */
	JMenu                 menu = null;
	S                 popup = null;
	/**
	 * Each flag gates one selection callback: enabledA for ā(Q), ƈ for ă(Q), Ʀ for Ą(Q), enabledD
	 * for Ă(Q), enabledE for ą(Q), enabledS for ā(S) and enabledF for ā(__). When a flag is false,
	 * its Q callback disables the menu, and the S and __ callbacks ignore the event.
	 */
	boolean               enabledA = false;
	boolean               ƈ = false;
	boolean               Ʀ = false;
	boolean               enabledS = false;
	boolean               enabledD = false;
	boolean               enabledE = false;
	boolean               enabledF = false;


	public a( velneto.ReplayGuide.c guide, velneto.ReplayUI.C.H eventSource, velneto.ReplayUI.C.T ssChanger )
	{
		
		this.Ɖ = guide;
		this.eventSource = eventSource;
		// Registration happens here, before the subclass constructor sets its flags.
		eventSource.Ă( this );
		ssChanger.Ă( this );
	}
	
	
	public a( velneto.ReplayUI.C.H eventSource, velneto.ReplayUI.C.Y selector )
	{
		this.eventSource = eventSource;
		eventSource.Ă( this );
		selector.Ă( this );
	}
	


	/**
	 * Mnemonic, rule and listener go on the item. The item is added to parent only when parent is
	 * a JMenu or JPopupMenu; otherwise it is just returned.
	 */
	M addItem( JComponent parent, String text, char mnemonic, h rule, ActionListener listener )
	{

		M item = new M( text, parent );

		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		item.addActionListener( listener );
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else  if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	void ā( JMenu menu, S popup, String text, char mnemonic, h rule, ActionListener menuListener, ActionListener popupListener )
	{

		// Menu and popup get separate listeners so the popup one can read the selection stored on
		// the popup.
		addItem( menu, text, mnemonic, rule, menuListener );
		addItem( popup, text, mnemonic, rule, popupListener );
	}


	f ā( JComponent parent, String text, char mnemonic, h rule, ActionListener listener )
	{

		f item = new f( text, parent );
		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		// A null listener is simply not attached.
		if (listener != null)
		{
			item.addActionListener( listener );
		}
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	f ā( JComponent parent, String text, char mnemonic )
	{

		// Passes null for both rule and listener. With a null parent, buildMenu uses this to make
		// the unattached top-level menu.
		return ā( parent, text, mnemonic, null, null );
	}


	L addToggleItem( JComponent parent,
	        String text,
	        char mnemonic,
	        boolean state,
	        String propName,
	        h rule,
	        ActionListener listener )
	{

		// The item is built with the guide Ɖ plus the initial state and property name given.
		L item = new L( text, Ɖ, state, propName, parent );
		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		if (listener != null)
			item.addActionListener( listener );
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	void Ă( JMenu menu,
	        S popup,
	        String text,
	        char mnemonic,
	        boolean state,
	        String propName,
	        h rule,
	        ActionListener menuListener,
	        ActionListener popupListener )
	{

		addToggleItem( menu, text, mnemonic, state, propName, rule, menuListener );
		addToggleItem( popup, text, mnemonic, state, propName, rule, popupListener );
	}


	K addCategoryItem( JComponent parent,
	        velneto.ReplayGuide.CategoryI cat,
	        String text,
	        char mnemonic,
	        String propName,
	        h rule,
	        ActionListener listener )
	{

		K item = new K( text, Ɖ, cat, true, propName, parent );
		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		if (listener != null)
			item.addActionListener( listener );
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	void ā( JMenu menu,
	        S popup,
	        velneto.ReplayGuide.CategoryI cat,
	        String text,
	        char mnemonic,
	        String propName,
	        h rule,
	        ActionListener menuListener,
	        ActionListener popupListener )
	{

		addCategoryItem( menu, cat, text, mnemonic, propName, rule, menuListener );
		addCategoryItem( popup, cat, text, mnemonic, propName, rule, popupListener );
	}


	X addSubItem( JComponent parent,
	        String category,
	        char mnemonic,
	        boolean state,
	        String propName,
	        h rule,
	        ActionListener listener )
	{

		// X takes state as includeAll and propName as its header. For example, true with "Copy
		// Photos To" lists every folder, the selected one included, under that header.
		X item = new X( category, state, propName, parent );
		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		// X keeps this listener and attaches it to each folder item it builds when it opens.
		if (listener != null)
			item.addActionListener( listener );
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	void ā( JMenu menu,
	        S popup,
	        String category,
	        char mnemonic,
	        boolean state,
	        String propName,
	        h rule,
	        ActionListener menuListener,
	        ActionListener popupListener )
	{

		addSubItem( menu, category, mnemonic, state, propName, rule, menuListener );
		addSubItem( popup, category, mnemonic, state, propName, rule, popupListener );
	}


	FolderMenu addFolderItem( JComponent parent,
	        velneto.A.B f,
	        String title,
	        char mnemonic,
	        String prefix,
	        h rule,
	        ActionListener listener )
	{

		FolderMenu item = new FolderMenu( title, f, true, prefix, parent );
		if (mnemonic != NO_MNEMONIC)
			item.setMnemonic( mnemonic );
		item.ā( rule );
		if (listener != null)
			item.addActionListener( listener );
		if (parent instanceof JMenu)
			((JMenu) parent).add( item );
		else if (parent instanceof JPopupMenu)
			((JPopupMenu) parent).add( item );
		return item;
	}


	void addFolderPair( JMenu menu,
	        S popup,
	        velneto.A.B f,
	        String title,
	        char mnemonic,
	        String prefix,
	        h rule,
	        ActionListener menuListener,
	        ActionListener popupListener )
	{

		addFolderItem( menu, f, title, mnemonic, prefix, rule, menuListener );
		addFolderItem( popup, f, title, mnemonic, prefix, rule, popupListener );
	}


	S Ū()
	{

		S popup = new S();
		return popup;
	}


	/**
	 * Walks only the direct children of top, not items inside submenus. An item whose Ľ() returns
	 * null is enabled; otherwise its rule decides from state.
	 */
	void applyEnabled( JComponent top, J state )
	{

		MenuElement[] items = null;
		if (top instanceof JMenu)
		{
			JMenu root = (JMenu) top;
			items = new MenuElement[root.getItemCount()];
			for (int i = 0; i < items.length; i++)
			{
				// getItem returns null for entries that are not menu items, such as separators.
				// Those fail the instanceof test below and are skipped.
				items[i] = root.getItem( i );
			}
		}
		else if (top instanceof JPopupMenu)
		{
			items = ((JPopupMenu) top).getSubElements();
		}
		else
		{
			// Any other container is logged and its items are left unchanged.
			velneto.Logger.A.ă( "EVAL_STATE:: Unknown top level component passed, class = " + top.getClass().getName() );
			return;
		}
		for (int i = 0, cnt = items.length; i < cnt; i++)
		{
			MenuElement element = items[i];
			if (element instanceof e)
			{
				e item = (e) element;
				h rule = item.Ľ();
				if (rule == null)
				{
					item.setEnabled( true );
				}
				else
				{
					boolean enabled = rule.ā( item, state );
					item.setEnabled( enabled );
				}
			}
		}
	}


	/**
	 * Same walk as applyEnabled, but every e item is disabled regardless of its rule.
	 */
	void disableItems( JComponent top )
	{

		MenuElement[] items = null;
		if (top instanceof JMenu)
		{
			JMenu root = (JMenu) top;
			items = new MenuElement[root.getItemCount()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = root.getItem( i );
			}
		}
		else if (top instanceof JPopupMenu)
		{
			items = ((JPopupMenu) top).getSubElements();
		}
		else
		{
			velneto.Logger.A.ă( "DISABLE_ITEMS:: Unknown top level component passed, class = " + top.getClass().getName() );
			return;
		}
		for (int i = 0, cnt = items.length; i < cnt; i++)
		{
			MenuElement element = items[i];
			if (element instanceof e)
			{
				e item = (e) element;
				item.setEnabled( false );
			}
		}
	}


	/****************************************************************
	 * Interface for implementation to create the actual menu.
	 ****************************************************************/
	abstract void buildMenu();


	/****************************************************************
	 * Public interface to retrieve menu and popup.
	 ****************************************************************/
	public JMenu Ŭ()
	{

		// buildMenu fills both menu and popup, so either getter builds both.
		if (menu == null)
		{
			buildMenu();
		}
		return menu;
	}


	public S ũ()
	{

		if (popup == null)
		{
			buildMenu();
		}
		return popup;
	}


	public void ā( Component comp, int x, int y, J state )
	{

		if (popup == null)
		{
			buildMenu();
		}
		// Stored before the rules run so that popup listeners see the selection this popup was
		// opened for.
		popup.ā( state );
		boolean visible = popup.isVisible();
		// A popup that is already open is hidden first, then shown again at the new point.
		if (visible)
		{
			popup.setVisible( false );
		}
		applyEnabled( popup, state );
		popup.show( comp, x, y );
	}


	/*************************************************************************
	 * Interfaces which update the local state.
	 *  All should reset the downstream objects when updated.
	 */
	public void ā( velneto.ReplayUI.C.Q ev )
	{

		if (!enabledA)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
			return;
		}
		velneto.ReplayUI.C.a view = ev.ą();
		// The selection counts as unchanged when the new view's Ć() is the very same object as the
		// stored view's Ć(). The early return then keeps every field of state as it was.
		if ((view != null) && (state.ą != null) && (view.Ć() != null) && (view.Ć() == state.ą.Ć()))
		{
			return;// No change
		}
		// Every field below the view is cleared, so the rules do not see values left from the
		// earlier view.
		state.ą = view;
		state.category = null;
		state.channel = null;
		state.ă = null;
		state.Ă = null;
		state.Ą = null;
		state.Ć = null;
		// A missing view, or one with no guide, disables the menu.
		if ((state.ą == null) || (state.ą.Ć() == null))
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
	}


	public void ă( velneto.ReplayUI.C.Q ev )
	{

		if (!ƈ)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
			return;
		}
		// Only a non-null category identical to the stored one counts as unchanged. A null
		// category falls through and disables the menu, if the menu is built.
		if ((ev.Ą() != null) && (ev.Ą() == state.category))
		{
			return;// No change
		}
		state.ą = ev.ą();
		state.category = ev.Ą();
		state.channel = null;
		state.ă = null;
		state.Ă = null;
		state.Ą = null;
		state.Ć = null;
		if (state.category == null)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
	}


	public void Ą( velneto.ReplayUI.C.Q ev )
	{

		if (!Ʀ)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
			return;
		}
		// Same pattern one level down: the channel is compared by identity, and the fields after
		// it are cleared.
		if ((ev.Ă() != null) && (ev.Ă() == state.channel))
		{
			return;// No change
		}
		state.ą = ev.ą();
		state.category = ev.Ą();
		state.channel = ev.Ă();
		state.ă = null;
		state.Ă = null;
		state.Ą = null;
		state.Ć = null;
		if (state.channel == null)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
	}


	public void Ă( velneto.ReplayUI.C.Q ev )
	{

		if (!enabledD)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
			return;
		}
		// Unchanged when ev.ā() is the same object as the stored state.ą.Ă().
		if ((ev.ā() != null) && (state.ą != null) && (ev.ā() == state.ą.Ă()))
		{
			return;
		}
		velneto.ReplayUI.C.a view = ev.ą();
		state.ą = view;
		state.category = null;
		state.channel = null;
		state.ă = null;
		// state.Ă comes from the view, not from the event.
		state.Ă = view.Ă();
		state.Ą = null;
		state.Ć = null;
		if (state.ą.Ă() == null)
		{
			if (menu != null)
				menu.setEnabled( false );
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
	}


	public void ą( velneto.ReplayUI.C.Q ev )
	{

		if (!enabledE)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
			return;
		}
		// Compared with the stored state.Ą by identity; a different folder replaces the whole
		// selection.
		if ((ev.ă() != null) && (ev.ă() == state.Ą))
		{
			return;// No change
		}
		state.ą = ev.ą();
		state.category = null;
		state.channel = null;
		state.ă = null;
		// state.Ă is refreshed from the event's view together with the new folder.
		state.Ă = ev.ą().Ă();
		state.Ą = ev.ă();
		state.Ć = null;
		if (state.Ą == null)
		{
			if (menu != null)
			{
				menu.setEnabled( false );
			}
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
	}


	public void ā( velneto.ReplayUI.C.S ev )
	{

		// Read before the flag check, but used only after state has been updated.
		velneto.ReplayUI.C.a view = ev.ă();
		if (!enabledS)
		{
			return;
		}
		// There is no unchanged check here: every show event that passes the flag overwrites
		// state.
		state.ą = ev.ă();
		state.category = ev.Ă();
		state.channel = ev.ā();
		state.ă = ev.ą();
		state.Ă = null;
		state.Ą = null;
		state.Ć = null;
		// A non-null but empty array still enables the menu; the item rules then decide.
		if (state.ă == null)
		{
			if (menu != null)
				menu.setEnabled( false );
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
		if (view != null)
		{
			// The view's ą() is called after the menu has been updated.
			view.ą();
		}
		velneto.ReplayGuide.V[] replays = ev.ą();
		boolean dif = (replays != null) && (replays.length > 1);
	}


	public void ā( velneto.ReplayUI.C.__ ev )
	{

		velneto.A.E[] devices = ev.ā();
		ev.Ą();
		if (!enabledF)
		{
			return;
		}
		state.ą = ev.Ą();
		state.category = null;
		state.channel = null;
		state.ă = null;
		state.Ă = ev.Ą().Ă();
		state.Ą = ev.Ă();
		// Enabling depends only on whether the device array is non-null.
		state.Ć = devices;
		if (state.Ć == null)
		{
			if (menu != null)
				menu.setEnabled( false );
		}
		else
		{
			if (menu != null)
			{
				menu.setEnabled( true );
				applyEnabled( menu, state );
			}
		}
		if (devices != null)
		{
			boolean dif = (devices != null) && (devices.length > 1);
		}
	}

}
