package Dalvotia;

/**
 * Message log
 */
public class Readings {
}
