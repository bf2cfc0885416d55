/*
 * A list element with only the base name, line and description behaviour.
 */
package briberix.com.pixelengine.menu.list.le;

public class LeText extends ListElement{
}
