package com.jalvirex.thinkiveanenative;

/**
 * 见证结束，算双方和座席全部挂断
 * witness_complete: the same broadcast of the result as AgentDisconnectFunction (its own count).
 */
public class WitnessCompleteFunction extends AgentDisconnectFunction {
}
