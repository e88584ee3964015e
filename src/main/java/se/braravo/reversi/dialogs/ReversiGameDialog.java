/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package se.braravo.reversi.dialogs;

public class ReversiGameDialog 
{
}
