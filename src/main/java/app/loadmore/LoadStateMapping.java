/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package app.loadmore;

public abstract class LoadStateMapping {

}
