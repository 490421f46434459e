package hgb.gui;

/**
 * Interface for HGBase GUI related tasks, for e.g. for components
 * whose text must be actualized when language changed.
 */
public interface HGBaseGui {

	/**
	 * Interface for components that needs to support text
	 * updates (actualization). This method is especially needed
	 * when changing languages.
	 */
	public void actualizeText();

	/**
	 * Interface to update and actualizes L&F related stuff, e.g.
	 * table headers.
	 */
	public void actualizeLaf();
	
} // interface
