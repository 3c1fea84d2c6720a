/* Stand-in for the billing SDK's native library "megjb", which CmgameApplication loads at start.
   The project calls nothing in it, so it is empty: the build compiles it for this machine. */
