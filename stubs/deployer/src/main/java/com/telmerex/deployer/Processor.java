package com.telmerex.deployer;

/**
 * Stand-in for the content deployer's processor: the step of the deployer that runs a module.
 */
public class Processor {
}
