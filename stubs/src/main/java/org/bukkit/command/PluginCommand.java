package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by its executor or else by the
 * plug-in that owns it.
 */
public class PluginCommand extends Command {
	private final String usage;
	private final CommandExecutor owner;
	private CommandExecutor executor;

	public PluginCommand(String usage, CommandExecutor owner) {
		this.usage = usage;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * When the command returns false the sender gets its usage, with the label in place of
	 * &lt;command&gt;.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit's, this skips the command's permission check.
		if ((executor != null ? executor : owner).onCommand(sender, this, label, args)) return true;
		sender.sendMessage(usage.replace("<command>", label));
		return false;
	}
}
