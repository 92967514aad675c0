// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** What a player would see or hear, one line, without § formatting codes. */
    public static void print(String line) { System.out.println(line.replaceAll("§.", "")); }

    /**
     * Builds a server from saved tags (empty for a new world). The player rejoins where it was; without one a new
     * player stands at (0.5, 64, 0.5) in the overworld.
     */
    public static MinecraftServer start(CompoundTag saved, ServerPlayer player) {
        MinecraftServer server = new MinecraftServer();
        // Only the overworld and the nether are created; Minecraft also has the end.
        for (ResourceLocation dim : List.of(Level.OVERWORLD, Level.NETHER)) server.levels.put(dim, new ServerLevel(server, dim, saved.getCompound(dim.toString())));
        if (player == null) {
            player = new ServerPlayer(server.getLevel(Level.OVERWORLD));
            player.setPos(0.5, 64, 0.5);
        } else {
            player.setLevel(server.getLevel(((ServerLevel) player.level()).dimension()));
        }
        player.level().addFreshEntity(player);
        server.levels.forEach((dim, level) -> level.loadEntities(saved.getCompound(dim.toString())));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        return server;
    }

    public ServerLevel getLevel(ResourceLocation dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public List<ServerPlayer> getPlayers() { return levels.values().stream().flatMap(l -> l.players().stream()).toList(); }
    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return dispatcher; }
    /**
     * Ticks levels only, without Minecraft's networking, scheduled tasks or autosave.
     */
    public void tick() { levels.values().forEach(ServerLevel::tick); }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        levels.forEach((dim, level) -> tag.put(dim.toString(), level.save()));
        return tag;
    }
}
