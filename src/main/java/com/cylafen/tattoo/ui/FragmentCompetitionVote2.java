package com.cylafen.tattoo.ui;

/**
 * Stage 4 of the competition: the vote that follows the published latest result. It shows the
 * round, the group and the voting countdown of the current type and opens the voting screen, as
 * the first vote stage does, with the same arguments ("data", "type").
 */
public class FragmentCompetitionVote2 extends FragmentCompetitionVote {
}
