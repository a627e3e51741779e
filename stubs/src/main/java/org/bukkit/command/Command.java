package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: the command that a sender ran.
 */
public abstract class Command {
}
