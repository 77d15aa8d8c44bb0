package com.zalnetix.TangramPuzzle;

/**
 * Holder for one substage's number, open flag, stars and top stage.
 */
public class SubStage {

//	서브 스테이지 번호
	public int number;
	
//	서브 스테이지 오픈 여부
	public boolean isOpen;
	
//	서브 스테이지 별 개수
	public int star;
	
//	서브 스테이지의 상위 스테이지 번호
	public int topStageNumber;
	
}
