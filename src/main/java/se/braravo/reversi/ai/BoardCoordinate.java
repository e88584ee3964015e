package se.braravo.reversi.ai;

public class BoardCoordinate {
	public int x, y, index ;
	private int stable ;
	
	// One flag per axis; all four set means fully stable
	private static final int ALL = 15 ;
	/**
	 * One bit per axis; all four together make 15, the value of ALL.
	 */
	public static final int DIRECTIONS[] = new int[] {1,2,4,8} ;

	/** Default constructor */
	public BoardCoordinate(int index) {
		stable = 0 ;
		this.index = index ;
		// Assumes a board 8 wide, e.g. index 19 gives x=3, y=2.
		this.x = index % 8 ;
		this.y = index / 8 ;
	}
	
	/** Second constructor, non-stable by default */
	public BoardCoordinate(int x, int y) {
		stable = 0 ;
		this.x = x ;
		this.y = y ;
		this.index = y*8 + x ;
	}
	
	/** Copy constructor */
	public BoardCoordinate(BoardCoordinate src) {
		this.x = src.x ;
		this.y = src.y ;
		this.index = src.index ;
		this.stable = src.stable ;
	}

	/** Clone method */
	public BoardCoordinate clone() {
		return new BoardCoordinate(this) ;
	}

	/** Check if piece in this position is stable in all four directions */
	public boolean isStable() {
		return (stable == ALL) ;
	}
	
	/** Check if piece is stable in specific direction */
	public boolean isStable(int direction) {
		// If several bits are passed, this returns true when any one of them is set.
		return (direction & stable) > 0 ;
	}
	
	/** Set stability in a direction or all of them -1 */
	public void setStability(int direction) {
		// Flags are only ever added; passing 15 marks all four axes at once.
		stable = direction | stable ;
	}
	
	/** Get stability flags */
	public int getStability() {
		return stable ;
	}
}
