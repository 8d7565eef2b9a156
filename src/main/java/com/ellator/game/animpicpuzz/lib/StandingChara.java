package com.ellator.game.animpicpuzz.lib;

/** standing character data handle (only passed through CharacterManager.SetSC) */
public class StandingChara{
}
