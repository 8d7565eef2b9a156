package com.ellator.game.animpicpuzz.data;

/**
 * Result record held by View_GameResult_Aqua.gameResult; nothing reads or writes its members yet.
 */
public class GameResultData {
}
